/*
 * Holds a task in a shorter form than ProjectTaskDetailsItem, without comments, attachments or
 * notified users, decoded by Jackson with unknown keys ignored.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TaskResponses {
    @JsonProperty("start_date")
    val startDate: String? = null
    /**
     * The key is spelled decription, so a payload that sends description leaves this null, and
     * that value is dropped as unknown.
     */
    @JsonProperty("decription")
    val decription: String? = null
    @JsonProperty("company_id")
    val companyId: Int? = null
    @JsonProperty("assigned_to")
    val assignedTo: Int? = null
    @JsonProperty("end_date")
    val endDate: String? = null
    @JsonProperty("task_group_id")
    val taskGroupId: Int? = null
    @JsonProperty("created_by")
    val createdBy: Int? = null
    @JsonProperty("created_date")
    val createdDate: String? = null
    @JsonProperty("title")
    val title: String? = null
    /**
     * List elements are nullable here, so a null entry in the JSON array stays null inside the
     * list.
     */
    @JsonProperty("assignedUser")
    val assignedUser: List<ProjectUsersItem?>? = null
    @JsonProperty("assigned_by")
    val assignedBy: Int? = null
    @JsonProperty("parent_task_id")
    val parentTaskId: Int? = null
    @JsonProperty("project_id")
    val projectId: Int? = null
    @JsonProperty("_id")
    val id: Int? = null
    @JsonProperty("scheduled")
    val scheduled: Boolean? = null
    @JsonProperty("status")
    val status: String? = null
}
