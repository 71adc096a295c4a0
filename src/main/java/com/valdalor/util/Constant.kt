package com.valdalor.util

import com.valdalor.apimodels.responsemodel.ImageModel
import com.valdalor.apimodels.responsemodel.NotificationItem
import com.valdalor.apimodels.responsemodel.ProjectModel
import com.valdalor.apimodels.responsemodel.ProjectTaskDetailsItem
import com.valdalor.apimodels.responsemodel.ProjectUsersItem

/**
 * Mutable state shared process-wide by every screen. Nothing here is persisted, so after the
 * process is recreated every var is back to the initial value shown.
 */
object Constant {
    var ErrCode = 401           //api error code
    var FCMTOKEN: String = ""
    var appPackageName: String = ""
    var versionName: String = ""
    var versionCode: Int = -1
    var FilterText = ""
    var ProjectDetailsHeader = ""
    var MyAssignments = "My Assignments"
    var MyTaskHeaderText = ""
    /**
     * Starts at -999 rather than null, so code that checks for an unset user has to compare
     * against -999 as well as null.
     */
    var userId: Int? = -999
    var UsersName = ""
    var StartDate = ""
    var EndDate = ""
    var TaskType = ""
    var MyTask = "mytask"
    var MyAllTask = "my-all-tasks"
    var TaskAdded = false
    var FromNotification = false
    var TaskDetailsTaskAdded = false
    var Issue = "issue"
    var All = "all"
    var ReOpened = "reopened"
    var reopenOrIssue = false
    var reopen = false


    /**
     * Request codes 101 to 107 are all distinct. A new code must not reuse one of them, or its
     * result would reach the wrong handler.
     */
    var CreateTaskCode = 101
    var DetailsRequestCode = 102
    var EditRequestCode = 103
    var FromTaskGroupDeleteRequestCode = 104
    var TaskGroupDetailsCode =105
    var TaskGroupDeleteCode =106

    var CompletedListOnly = false
    var FileSelectCode = 107
    var ProjectDataCompleted = false

    var StatusEditingDone = false
    val StepViewForOneViewHeight =70
    val StepViewForTwoViewHeight =120

    var NextActivityHeader =""

    val AddmemberListSize = 6
    var EntryPoint = -1


    /**
     * These lists are single shared instances. Mutating one in place changes what every other
     * reader sees.
     */
    var ProjectMembersData = arrayListOf<ProjectUsersItem>()
    var InvitedMembersData = arrayListOf<ProjectUsersItem>()
    var ProjectId = -1


    var SocketNotificationItem = NotificationItem()


    var taskId: Int = -1

    var mProjectModels = arrayListOf<ProjectModel>()


    var Upload = false
    var UpdateMemberList = false
    var TeamMembersDataLoaded = false


    var projectTaskModel = ProjectTaskDetailsItem()

    val pending ="pending"
    val completed ="completed"
    val archived ="archived"


    /**
     * Holds the header name. The JSON value sent with it is ContentTypeValue.
     */
    val ContentTYpeJson ="Content-Type"
    val Authorization ="Authorization"
    val TimeZone ="TimeZone"
    val AccessToken ="access_token"
    var imageBaseUrl =""


    val DATA ="data"



    val InvalidToken ="Invalid Token"
    var Zero =0

    var Uploads ="uploads/"


    var Width = 0
    var Height= 0
    var memberListSize = 4

    var groupId =-1 //task group id
    var count = 0
    val Active ="Active"
    val Archive ="Archive"


    val High ="high"
    val ContentTypeValue ="application/json"


    var fileTypes = arrayListOf<String>()
    var extensions = arrayListOf<String>()
    var imagModel = arrayListOf<ImageModel>()

}
