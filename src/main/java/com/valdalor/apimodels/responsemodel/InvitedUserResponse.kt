/*
 * Wraps the list of invited users found under the JSON data key, together with a status flag.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class InvitedUserResponse {

    @field:JsonProperty("data")
    val invitedUserList: List<InvitedUserItem>? = null

    @field:JsonProperty("status")
    val status: Boolean? = null
}
