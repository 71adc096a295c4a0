/*
 * Holds four ids for a task, project, task group and company. Without @JsonIgnoreProperties, an
 * unknown key fails decoding under Jackson's default settings.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class RawData {
    @JsonProperty("task_id")
    val taskId : Int? = null
    @JsonProperty("project_id")
    val projectId : Int? = null
    @JsonProperty("task_group_id")
    val taskGroupId : Int? = null
    @JsonProperty("company_id")
    val companyId : Int? = null
}
