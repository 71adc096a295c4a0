/*
 * Holds one task statistics row: a name, its total and closed-today counts and a text colour, all
 * mutable and nullable.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TaskModel{
    @JsonProperty("text_color")
    var textColor: String? = null
    @JsonProperty("total_count")
    var totalCount: Int? = null
    @JsonProperty("closed_today")
    var closedToday: Int? = null
    @JsonProperty("name")
    var name: String? = null

}
