/*
 * Maps one task from JSON with its dates, flags, assignees and tags. Unknown keys are skipped and
 * missing ones stay null. Status is the only field that can be reassigned after parsing.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class PendingTasksItem {

    @field:JsonProperty("assigned")
    val assigned: Boolean? = null

    @field:JsonProperty("assigned_to")
    val assignedTo: String? = null

    /**
     * Its key is camel case assignedUser, unlike the snake case keys around it, and it holds full
     * user items.
     */
    @field:JsonProperty("assignedUser")
    val assignedUser: List<ProjectUsersItem>? = null

    @field:JsonProperty("company_id")
    val companyId: Int? = null

    @field:JsonProperty("created_by")
    val createdBy: Int? = null

    @field:JsonProperty("created_date")
    val createdDate: String? = null

    /**
     * Filled only from the key spelled decription.
     */
    @field:JsonProperty("decription")
    val decription: String? = null

    @field:JsonProperty("end_date")
    val endDate: String? = null

    /**
     * Read from the _id key, not from id.
     */
    @field:JsonProperty("_id")
    val id: Int? = null

    @field:JsonProperty("issue")
    val issue: Boolean? = null

    @field:JsonProperty("parent_task_id")
    val parentTaskId: Int? = null

    @field:JsonProperty("project_id")
    val project_id: Int? = null

    @field:JsonProperty("reopen")
    val reopen: Boolean? = null

    @field:JsonProperty("scheduled")
    val scheduled: Boolean? = null

    @field:JsonProperty("start_date")
    val startDate: String? = null

    /**
     * The annotation still applies to status despite the blank line below it.
     */
    @field:JsonProperty("status")

    var status: String? = null

    /**
     * tags holds integers while tagsData holds TagsData objects. Each is read separately, and
     * nothing here keeps the two matched.
     */
    @field:JsonProperty("tags")
    val tags: List<Int>? = null

    @field:JsonProperty("tagsData")
    val tagsData: List<TagsData>? = null

    @field:JsonProperty("task_group_id")
    val taskGroupId: Int? = null

    @field:JsonProperty("title")
    val title: String? = null
}
