/*
 * Splits project members into invited users and current project users, each a mutable ArrayList of
 * ProjectUsersItem read from JSON.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

class ProjectMembersData {

    @field:JsonProperty("invited_users")
    var invitedUsers: ArrayList<ProjectUsersItem>? = null

    @field:JsonProperty("project_users")
    var projectUsers: ArrayList<ProjectUsersItem>? = null

}
