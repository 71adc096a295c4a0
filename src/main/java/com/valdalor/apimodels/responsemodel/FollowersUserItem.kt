/*
 * Identifies one follower by user id, name and email read from JSON. Unknown keys are skipped and
 * missing ones stay null.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class FollowersUserItem {

    @field:JsonProperty("email")
    val email: String? = null

    @field:JsonProperty("name")
    val name: String? = null

    @field:JsonProperty("user_id")
    val userId: Int? = null
}
