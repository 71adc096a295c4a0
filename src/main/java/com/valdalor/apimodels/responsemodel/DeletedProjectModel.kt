/*
 * Holds the count value of a JSON reply; other keys are skipped instead of failing the read.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class DeletedProjectModel {

    @field:JsonProperty("count")
    private var count: Int? = null
}
