/*
 * Holds a task group's summary with its pending and completed task lists and their counts, decoded
 * by Jackson with unknown keys ignored.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
class ProjectTaskModel {
    @JsonProperty("completed_tasks")
    val completedTasks: ArrayList<PendingTasksItem>? = null

    @JsonProperty("description")
    val description: String? = null

    @JsonProperty("_id")
    val id: Int? = null

    @JsonProperty("name")
    val name: String? = null

    @JsonProperty("project_id")
    val project_id: Int? = null

    @JsonProperty("total_completed_task")
    val totalCompletedTask: Int? = null

    @JsonProperty("total_task")
    val totalTask: Int? = null

    /**
     * The only var here, so callers may put in a new list after decoding, and the counts above are
     * not recomputed when it changes.
     */
    @JsonProperty("pending_tasks")
    var pendingTasks: ArrayList<PendingTasksItem>? = null
}
