/*
 * Holds the logout flag read from a JSON object, and skips any keys it does not map.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Data {

    @JsonProperty("logout")
    private var logout: Boolean? = null
}
