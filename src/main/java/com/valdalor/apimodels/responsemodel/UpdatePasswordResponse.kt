/*
 * Holds a status flag and a data string from a password update reply.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class UpdatePasswordResponse {
    @JsonProperty("status")
    var status: Boolean? = null

    @JsonProperty("data")
    var data: String? = null
}
