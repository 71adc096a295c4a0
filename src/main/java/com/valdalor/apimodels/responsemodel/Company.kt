/*
 * Binds a limit, a used amount and a unit string, all nullable; nothing here checks used against
 * limit.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Company{

	@JsonProperty(value = "limit")
	val limit: Int? = null

	@JsonProperty(value = "unit")
	val unit: String? = null

	@JsonProperty(value = "used")
	val used: Int? = null

}
