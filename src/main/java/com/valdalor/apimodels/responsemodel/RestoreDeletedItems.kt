/*
 * Decodes the single restored flag into a private field, which Jackson fills through its
 * annotation.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class RestoreDeletedItems {

    @JsonProperty("restored")
    private val restored: Boolean? = null
}
