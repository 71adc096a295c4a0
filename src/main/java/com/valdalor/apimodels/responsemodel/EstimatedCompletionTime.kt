/*
 * Splits an estimated completion time into whole hours and minutes read from JSON. Keys that are
 * absent leave their fields null.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class EstimatedCompletionTime {

    @JsonProperty("hours")
    private var hours: Int? = null

    @JsonProperty("minutes")
    private var minutes: Int? = null
}
