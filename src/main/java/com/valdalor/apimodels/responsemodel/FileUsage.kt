/*
 * Reports file usage as a limit, a unit and a used amount.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class FileUsage {

    @field:JsonProperty("limit")
    val limit: Int? = null

    @field:JsonProperty("unit")
    val unit: String? = null

    /**
     * Unlike limit, used is read as a string, so parse it before comparing it with limit.
     */
    @field:JsonProperty("used")
    val used: String? = null
}
