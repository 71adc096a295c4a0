/*
 * Wraps a list of per-user AllocatedDataItem rows in data together with a separately sent
 * total_count; either may be null.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AllocatedTotalItem{

	@JsonProperty(value = "data")
	var data: List<AllocatedDataItem>? = null

	@JsonProperty(value = "total_count")
	var totalCount: Int? = null

}
