/*
 * Maps a project summary with its id, title, status, task stats, time log flag and member details.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ProjectModel {

    /**
     * Typed Any, so any JSON shape is stored, such as a map or a number, and callers must check
     * it.
     */
    @JsonProperty("elapsed_time")
    var elapsedTime: Any? = null

    /**
     * Also typed Any, so an object value arrives as a map and not as EstimatedCompletionTime.
     */
    @JsonProperty("estimated_completion_time")
    var estimatedCompletionTime: Any? = null

    @JsonProperty("_id")
    var id: Int? = null

    @JsonProperty("status")
    var status: String? = null

    @JsonProperty("taskStats")
    var taskStats: TaskStats? = null

    @JsonProperty("time_log")
    var timeLog: Boolean? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("userDetails")
    var userDetails: List<ProjectUsersItem>? = null
}
