/*
 * Jackson maps a name and image entry from a JSON response, ignoring any other keys.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class UserDetailsItem {
    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("userImage")
    var userImage: String? = null
}
