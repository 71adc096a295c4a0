/*
 * Groups a user's tasks into two lists of AllocatedDetailsItem, one per JSON key; both are mutable
 * vars that stay null when their key is missing.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AllocatedUserListItem{

	@JsonProperty(value = "pending_tasks")
	var pendingItem: List<AllocatedDetailsItem>? = null

	/**
	 * Bound to "overdue_tasks"; pendingItem holds "pending_tasks".
	 */
	@JsonProperty(value = "overdue_tasks")
	var overdueItem: List<AllocatedDetailsItem>? = null


}
