/*
 * Holds a single task group with its pending and completed task lists, subscribers and counts,
 * decoded by Jackson with unknown keys ignored. The counts arrive from the server alongside the
 * lists and are not derived from them here.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TaskGroupIndividualitem {
    /**
     * Any? keeps the elapsed and estimated times in whatever JSON shape they arrive: a map, a list
     * or a scalar.
     */
    @JsonProperty("elapsed_time")
    val elapsedTime: Any? = null
    @JsonProperty("completed_tasks")
    val completedTasks: List<PendingTasksItem>? = null
    @JsonProperty("pending_tasks")
    val pendingTasks: List<PendingTasksItem>? = null
    @JsonProperty("total_completed_task")
    val totalCompletedTask: Int? = null
    @JsonProperty("total_task")
    val totalTask: Int? = null
    @JsonProperty("_id")
    val id: Int? = null
    @JsonProperty("description")
    val description: String? = null
    @JsonProperty("subscribers")
    val subscribers: List<ProjectUsersItem>? = null
    @JsonProperty("estimated_completion_time")
    val estimatedCompletionTime: Any? = null
    @JsonProperty("name")
    val name: String? = null
    @JsonProperty("created_date")
    val createdDate: String? = null
    @JsonProperty("created_by")
    val createdBy: String? = null
}
