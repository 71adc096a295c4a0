/*
 * Binds one task entry as listed under pending_tasks and overdue_tasks in AllocatedUserListItem.
 * It carries ids of the task, its project, group, parent, company and the users who created,
 * assigned and received it. Dates are kept as raw strings. Fields are read-only vals left null for
 * absent keys, and unknown keys are ignored.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AllocatedDetailsItem{

	@JsonProperty(value = "description")
	val description: String? = null

	@JsonProperty(value = "project_name")
	val projectName: String? = null

	@JsonProperty(value = "assigned_by")
	val assignedBy: Int? = null

	/**
	 * Nested object with the assignee's name, email and image; assignedTo carries only the id.
	 */
	@JsonProperty(value = "assigned_user_details")
	val assignedUserDetails: AssignedUserDetails? = null

	@JsonProperty(value = "assigned_to")
	val assignedTo: Int? = null

	@JsonProperty(value = "company_id")
	val companyId: Int? = null

	@JsonProperty(value = "parent_task_id")
	val parentTaskId: Int? = null

	@JsonProperty(value = "created_by")
	val createdBy: Int? = null

	@JsonProperty(value = "scheduled")
	val scheduled: Boolean? = null

	@JsonProperty(value = "end_date")
	val endDate: String? = null

	@JsonProperty(value = "project_id")
	val projectId: Int? = null

	@JsonProperty(value = "task_group_id")
	val taskGroupId: Int? = null

	@JsonProperty(value = "created_date")
	val createdDate: String? = null

	@JsonProperty(value = "title")
	val title: String? = null

	/**
	 * Elements are typed Any?, so Jackson keeps each tag as whatever JSON type it arrives in.
	 */
	@JsonProperty(value = "tags")
	val tags: List<Any?>? = null

	@JsonProperty(value = "overdue")
	val overdue: Boolean? = null

	@JsonProperty(value = "_id")
	val id: Int? = null

	@JsonProperty(value = "notified_users")
	val notifiedUsers: List<Int?>? = null

	@JsonProperty(value = "start_date")
	val startDate: String? = null

	@JsonProperty(value = "status")
	val status: String? = null

}
