/*
 * Holds process-wide mutable state in a single Kotlin object: API header names and values, status
 * strings, request codes, screen flags and cached lists. Every member is a static field, so a
 * value written from anywhere is seen by every later reader until the process ends or it is
 * reassigned. Nothing here is saved to storage.
 */
package com.valdalor.util

import com.valdalor.apimodels.responsemodel.ImageModel
import com.valdalor.apimodels.responsemodel.NotificationItem
import com.valdalor.apimodels.responsemodel.ProjectModel
import com.valdalor.apimodels.responsemodel.ProjectTaskDetailsItem
import com.valdalor.apimodels.responsemodel.ProjectUsersItem

object Constant {
    var ErrCode = 401           //api error code
    var FCMTOKEN: String = ""
    var appPackageName: String = ""
    var versionName: String = ""
    var versionCode: Int = -1
    var filterText = ""
    var projectDetailsHeader = ""
    var myAssignments = "My Assignments"
    var myTaskHeaderText = ""
    /**
     * Nullable, so readers must handle null as well as the initial value.
     */
    var userId: Int? = -999
    var usersName = ""
    var startDate = ""
    var endDate = ""
    var taskType = ""
    var myTask = "mytask"
    var myAllTask = "my-all-tasks"
    var taskAdded = false
    var fromNotification = false
    var taskDetailsTaskAdded = false
    var Issue = "issue"
    var all = "all"
    var ReOpened = "reopened"
    var reopenOrIssue = false
    var reopen = false


    /**
     * Together with fileSelectCode, these codes take the distinct values 101 through 107.
     */
    var createTaskCode = 101
    var detailsRequestCode = 102
    var editRequestCode = 103
    var fromTaskGroupDeleteRequestCode = 104
    var taskGroupDetailsCode =105
    var taskGroupDeleteCode =106

    var completedListOnly = false
    var fileSelectCode = 107
    var projectDataCompleted = false

    var statusEditingDone = false
    val StepViewForOneViewHeight =70
    val StepViewForTwoViewHeight =120

    var nextActivityHeader =""

    val addmemberListSize = 6
    var entryPoint = -1


    /**
     * These lists are shared instances, so mutating one is visible to every holder of that
     * reference, while reassigning the field is not.
     */
    var projectMembersData = arrayListOf<ProjectUsersItem>()
    var invitedMembersData = arrayListOf<ProjectUsersItem>()
    var projectId = -1


    var socketNotificationItem = NotificationItem()


    var taskId: Int = -1

    var mProjectModels = arrayListOf<ProjectModel>()


    var upload = false
    var updateMemberList = false
    var teamMembersDataLoaded = false


    var projectTaskModel = ProjectTaskDetailsItem()

    val pending ="pending"
    val completed ="completed"
    val archived ="archived"


    /**
     * Holds the header name. The JSON value sent with it is contentTypeValue.
     */
    val contentTypeHeader ="Content-Type"
    val authorization ="Authorization"
    val timeZone ="TimeZone"
    val accessToken ="access_token"
    var imageBaseUrl =""


    val DATA ="data"



    val InvalidToken ="Invalid Token"
    var zero =0

    /**
     * Ends with a slash, so a name can be appended directly.
     */
    var uploads ="uploads/"


    var width = 0
    var height= 0
    var memberListSize = 4

    var groupId =-1 //task group id
    var count = 0
    val active ="Active"
    val archive ="Archive"


    val high ="high"
    val contentTypeValue ="application/json"


    /**
     * These three lists start empty and are filled elsewhere at runtime.
     */
    var fileTypes = arrayListOf<String>()
    var extensions = arrayListOf<String>()
    var imagModel = arrayListOf<ImageModel>()

}
