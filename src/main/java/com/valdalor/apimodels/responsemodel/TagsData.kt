/*
 * Holds one tag's id, title, handle and colour, decoded from JSON into mutable fields, with
 * unknown keys skipped.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TagsData {
    /**
     * The colour is kept as the raw string sent, with no format check.
     */
    @JsonProperty("color")
    var color: String? = null
    @JsonProperty("_id")
    var id: Int? = null
    @JsonProperty("title")
    var title: String? = null
    @JsonProperty("handle")
    var handle: String? = null
}
