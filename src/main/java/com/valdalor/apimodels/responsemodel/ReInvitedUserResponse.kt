/*
 * Wraps a status flag and one invited user under "data"; unknown keys fail decoding under Jackson
 * defaults.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class ReInvitedUserResponse {

    @JsonProperty("status")
    val status : Boolean? =null

    @JsonProperty("data")
    val invitedUser : InvitedUserItem? =null
}
