/*
 * Holds issue, reopened and pending task counts, each null when its key is absent.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TaskStats {
    @JsonProperty("issues")
    var issues: Int? = null
    @JsonProperty("reopened")
    var reopened: Int? = null
    @JsonProperty("pending")
    var pending: Int? = null
}
