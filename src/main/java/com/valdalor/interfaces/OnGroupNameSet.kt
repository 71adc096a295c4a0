/*
 * Callback receiving three strings plus a list of ProjectUsersItem in a single call.
 */
package com.valdalor.interfaces

import com.valdalor.apimodels.responsemodel.ProjectUsersItem

import java.util.ArrayList

interface OnGroupNameSet {
    fun onGroupNameSet(groupName:String,groupDescription:String,estimatedTime: String,folowerModels:ArrayList<ProjectUsersItem>)

}
