/*
 * Holds a creator's name, numeric user id and email, each null when its key is missing; other keys
 * are ignored.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CreatorDetails{

	@JsonProperty(value = "name")
	val name: String? = null

	@JsonProperty(value = "user_id")
	val userId: Int? = null

	@JsonProperty(value = "email")
	val email: String? = null

}
