/*
 * Holds one task's full details decoded by Jackson from a JSON object, nesting comments, users,
 * creator details and attachments. Keys absent from the payload leave their field null, and
 * unknown keys are skipped.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ProjectTaskDetailsItem {

    @JsonProperty("start_date")
    val startDate: String? = null
    @JsonProperty("comments")
    val comments: List<CommentsItem>? = null
    @JsonProperty("company_id")
    val companyId: Int? = null
    @JsonProperty("status")
    val status: String? = null
    /**
     * Typed Any?, so Jackson keeps whatever arrives here: a map, a list, or a plain string,
     * number, boolean or null.
     */
    @JsonProperty("issue")
    val issue: Any? = null
    @JsonProperty("description")
    val description: String? = null
    @JsonProperty("assigned_to")
    val assignedTo: Int? = null
    @JsonProperty("reopen")
    val reopen: Any? = null
    @JsonProperty("end_date")
    val endDate: String? = null
    @JsonProperty("task_group_id")
    val taskGroupId: Int? = null
    @JsonProperty("created_by")
    val createdBy: Int? = null
    /**
     * Dates arrive and stay as raw strings, with no parsing or format check here.
     */
    @JsonProperty("created_date")
    val createdDate: String? = null
    @JsonProperty("title")
    val title: String? = null
    @JsonProperty("notified_users")
    val notifiedUsers: List<ProjectUsersItem>? = null
    /**
     * This key is camelCase, unlike its neighbours, and must match the payload exactly or the list
     * stays null.
     */
    @JsonProperty("assignedUser")
    val assignedUser: List<ProjectUsersItem>? = null
    @JsonProperty("creator_details")
    val creatorDetails: CreatorDetails? = null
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
    @JsonProperty("attachments")
    val attachments: List<ImageResponse>? = null
}
