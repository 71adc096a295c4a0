/*
 * Describes one feature as a name, a display name and a value, all read as strings from JSON.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class FeaturesItem {

    @JsonProperty("display_name")
    private var displayName: String? = null

    @JsonProperty("name")
    private var name: String? = null

    /**
     * Kept as text, so a number in the JSON arrives here as a string.
     */
    @JsonProperty("value")
    private var value: String? = null
}
