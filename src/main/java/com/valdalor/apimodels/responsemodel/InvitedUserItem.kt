/*
 * One invited user: an email and the invitation date-time, kept as the raw JSON string and never
 * parsed.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class InvitedUserItem {

    @field:JsonProperty("email")
    val email: String? = null

    @field:JsonProperty("invitation_date_time")
    val invitationDateTime: String? = null
}
