/*
 * Binds one user's row of a task report: role flags, name, email and image, plus counters of tasks
 * and issues with their completion minutes. Jackson fills the var fields by the JSON keys in the
 * annotations. Each field starts as null, so callers cannot tell a missing key from a JSON null.
 * AllocatedTotalItem.data holds a list of these rows.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AllocatedDataItem{

	/**
	 * Keys with an is_ prefix bind to properties without it: owner, admin and user.
	 */
	@JsonProperty(value = "is_owner")
	var owner: Boolean? = null

	@JsonProperty(value = "is_admin")
	var admin: Boolean? = null

	@JsonProperty(value = "name")
	var name: String? = null

	@JsonProperty(value = "profile_image")
	var profileImage: String? = null

	@JsonProperty(value = "email")
	var email: String? = null

	@JsonProperty(value = "issues_resolved")
	var issuesResolved: Int?=null

	@JsonProperty(value = "reopen_completion_minutes")
	var reopenCompletionMinutes: Int?=null

	@JsonProperty(value = "total_issue_task")
	var totalIssueTask: Int?=null

	@JsonProperty(value = "total_task_completed")
	var totalTaskCompleted: Int?=null

	@JsonProperty(value = "other_issues_resolved")
	var otherIssuesResolved: Int?=null

	@JsonProperty(value = "total_pending_task")
	var totalPendingTask: Int?=null

	@JsonProperty(value = "reopen_completed")
	var reopenCompleted: Int?=null

	@JsonProperty(value = "own_issues_resolved")
	var ownIssuesResolved: Int?=null

	@JsonProperty(value = "own_issue_completion_minutes")
	var ownIssueCompletionMinutes: Int?=null

	@JsonProperty(value = "issue_completion_minutes")
	var issueCompletionMinutes: Int?=null

	@JsonProperty(value = "total_task_completion_minutes")
	var totalTaskCompletionMinutes: Int?=null

	@JsonProperty(value = "total_own_issues")
	var totalOwnIssues: Int?=null

	@JsonProperty(value = "other_issue_completion_minutes")
	var otherIssueCompletionMinutes: Int?=null

	@JsonProperty(value = "is_user")
	var user: Boolean? = null

	@JsonProperty(value = "user_id")
	var userId: Int? = null

	/**
	 * The property keeps the snake_case spelling of its key, unlike the other fields, so Kotlin
	 * callers write total_overdue_task.
	 */
	@JsonProperty(value = "total_overdue_task")
	var total_overdue_task: Int? = null

}
