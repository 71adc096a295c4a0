/*
 * Holds just a nullable status flag decoded from JSON, and ignores any other keys.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Status {
    @JsonProperty("status")
    var status: Boolean? = null
}
