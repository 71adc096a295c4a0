/*
 * Binds a company record: its id and name, owner and creator, creation date, project count, latest
 * project id, subscription id, status, member id lists and a nested PlanDetails. Fields are vals
 * left null for absent keys; unknown keys are skipped.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CompanyResponse{

	@JsonProperty(value = "latest_project_id")
	val latestProjectId: Int? = null

	@JsonProperty(value = "created_by")
	val createdBy: Int? = null

	@JsonProperty(value = "created_date")
	val createdDate: String? = null

	@JsonProperty(value = "owner_id")
	val ownerId: Int? = null

	@JsonProperty(value = "number_of_project")
	val numberOfProject: Int? = null

	@JsonProperty(value = "_id")
	val id: Int? = null

	@JsonProperty(value = "subscription_id")
	val subscriptionId: Int? = null

	@JsonProperty(value = "name")
	val name: String? = null

	/**
	 * Id lists may be null; userIds may hold null entries.
	 */
	@JsonProperty(value = "admin_ids")
	val adminIds: List<Int>? = null

	@JsonProperty(value = "user_ids")
	val userIds: List<Int?>? = null

	@JsonProperty(value = "status")
	val status: String? = null

	/**
	 * Unlike the other keys, planDetails is camelCase in the JSON.
	 */
	@JsonProperty(value = "planDetails")
	val planDetails: PlanDetails? = null

}
