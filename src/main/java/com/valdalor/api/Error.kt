/*
 * Jackson reads an API error's statusCode and code into this model, skipping unknown fields;
 * setters are private.
 */
package com.valdalor.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Error {

    @field:JsonProperty("statusCode")
    var statusCode: Int? = null
        private set

    @field:JsonProperty("code")
    var code: String? = null
        private set
}
