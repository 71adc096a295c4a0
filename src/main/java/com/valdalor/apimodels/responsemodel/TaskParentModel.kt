/*
 * Wraps subscription statistics plus a list of TaskModel rows under task_statistics, and keeps the
 * snake_case keys as the Kotlin names.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TaskParentModel{
    @JsonProperty("subscription_statistics")
    var subscription_statistics: SubscrioptionStatistics? = null
    @JsonProperty("task_statistics")
    var task_statistics: List<TaskModel>? = null
}
