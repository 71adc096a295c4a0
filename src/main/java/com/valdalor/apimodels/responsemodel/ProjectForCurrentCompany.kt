/*
 * Reports project usage as a limit, a unit and a used count. Unlike FileUsage, used is an Int
 * here, so limit and used compare directly.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ProjectForCurrentCompany {

    @field:JsonProperty("limit")
    val limit: Int? = null

    @field:JsonProperty("unit")
    val unit: String? = null

    @field:JsonProperty("used")
    val used: Int? = null
}
