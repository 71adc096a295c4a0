/*
 * Wraps the Data object found under the JSON data key of a logout reply.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LogoutResponse {

    @JsonProperty("data")
    private var data: Data? = null
}
