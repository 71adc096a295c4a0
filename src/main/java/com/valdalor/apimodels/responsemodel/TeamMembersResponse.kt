/*
 * Wraps a status flag and the team's users under "data"; unknown keys fail decoding under Jackson
 * defaults.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class TeamMembersResponse {
    @JsonProperty("status")
    val status : Boolean?=null

    @JsonProperty("data")
    val teamMembers : List<ProjectUsersItem> ? =null
}
