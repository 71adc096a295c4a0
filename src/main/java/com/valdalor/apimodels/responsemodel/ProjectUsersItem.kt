/*
 * Holds one user's membership and profile data as decoded from JSON, with every field mutable.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ProjectUsersItem {

    @JsonProperty("membership")
    var membership: String? = null
    @JsonProperty("user_id")
    var userId: Int? = null
    @JsonProperty("profile_image")
    var profile_image: String? = null
    @JsonProperty("name")
    var name: String? = null
    @JsonProperty("email")
    var email: String? = null
    var isSelelected: Boolean? = false
}
