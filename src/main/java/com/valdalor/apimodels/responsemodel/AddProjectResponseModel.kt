/*
 * Holds the reply describing a created project as read by Jackson: status, company, title,
 * time-log flag, creation date, member ids, creator and id. Each field binds the JSON key in its
 * annotation and stays null when that key is absent.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys not listed here are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AddProjectResponseModel {

	@JsonProperty(value = "status")
	val status: String? = null

	@JsonProperty(value = "company_id")
	val companyId: Int? = null

	@JsonProperty(value = "title")
	val title: String? = null

	@JsonProperty(value = "time_log")
	val timeLog: Boolean? = null

	@JsonProperty(value = "created_date")
	val createdDate: String? = null

	@JsonProperty(value = "user_ids")
	val userIds: List<Int>? = null

	@JsonProperty(value = "created_by")
	val createdBy: Int? = null

	@JsonProperty(value = "_id")
	val id: Int? = null

}
