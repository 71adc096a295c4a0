/*
 * Jackson reads an error's name and message into this model, skipping unknown fields; setters are
 * private.
 */
package com.valdalor.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ErrorResponse {

    @field:JsonProperty("name")
    var name: String? = null
        private set

    @field:JsonProperty("message")
    var message: String? = null
        private set
}
