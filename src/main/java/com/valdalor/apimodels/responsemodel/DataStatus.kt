/*
 * Maps a JSON reply's status flag and its data value. The data value is read as text into msg, and
 * unknown keys are ignored.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class DataStatus {

    @JsonProperty("data")
    var msg: String? = null

    @JsonProperty("status")
    var status: Boolean? = null
}
