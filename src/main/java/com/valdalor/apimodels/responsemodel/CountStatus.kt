/*
 * Binds a single count key; the field is private, so only this class can read it.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CountStatus{

	@JsonProperty(value = "count")
	private val count: Int? = null

}
