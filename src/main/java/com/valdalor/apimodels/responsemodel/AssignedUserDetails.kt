/*
 * Holds the assignee's profile image, name and email as nested in
 * AllocatedDetailsItem.assignedUserDetails; any of them may be null, and extra keys are ignored.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AssignedUserDetails{

	@JsonProperty(value = "profile_image")
	val profileImage: String? = null

	@JsonProperty(value = "name")
	val name: String? = null

	@JsonProperty(value = "email")
	val email: String? = null

}
