/*
 * Decodes a task group record into private fields that Jackson fills through their annotations. It
 * has no @JsonIgnoreProperties, so under Jackson defaults any key not listed here fails decoding.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class TaskGroupResponse {
    @JsonProperty("company_id")
    private val companyId: Int? = null

    @JsonProperty("project_id")
    private val projectId: Int? = null

    @JsonProperty("created_by")
    private val createdBy: Int? = null

    @JsonProperty("created_date")
    private val createdDate: String? = null

    /**
     * Any? keeps whatever JSON shape arrives for this value.
     */
    @JsonProperty("estimated_completion_time")
    private val estimatedCompletionTime: Any? = null

    @JsonProperty("status")
    private val status: String? = null

    @JsonProperty("description")
    private val description: String? = null

    @JsonProperty("_id")
    private val id: Int? = null

    @JsonProperty("name")
    private val name: String? = null
}
