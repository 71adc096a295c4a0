/*
 * Same shape as ProjectMembersData, but bound to the invited_user_list and added_user_list keys,
 * so added users land in projectUsers.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

class ProjectMembersUpdatedData {

    @field:JsonProperty("invited_user_list")
    var invitedUsers: ArrayList<ProjectUsersItem>? = null

    @field:JsonProperty("added_user_list")
    var projectUsers: ArrayList<ProjectUsersItem>? = null

}
