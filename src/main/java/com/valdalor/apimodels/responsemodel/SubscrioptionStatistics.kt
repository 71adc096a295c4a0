/*
 * Groups the plan title, company, file usage, current-company project data and plan details from a
 * subscription statistics object, and Jackson decodes each into its nested model.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SubscrioptionStatistics {
    @JsonProperty("plan_title")
    val planTitle: String? = null

    @JsonProperty("company")
    val company: Company? = null

    @JsonProperty("file_usage")
    val fileUsage: FileUsage? = null

    @JsonProperty("project_for_current_company")
    val projectForCurrentCompany: ProjectForCurrentCompany? = null

    /**
     * This key is camelCase, unlike the others, and must match the payload exactly.
     */
    @JsonProperty("planDetails")
    val planDetails: PlanDetails? = null
}
