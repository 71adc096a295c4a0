/*
 * Holds the path fragments and separators from which callers assemble API and socket URLs by plain
 * string concatenation. Fragments with no leading slash go straight after baseUrl, which ends in a
 * slash; those with a leading slash follow an id or another fragment.
 */
package com.valdalor.api

object EndPoints {

    /**
     * Query separators; for example Tasks + Query + Page + "2" gives "tasks/?page=2".
     */
    const val Query = "?"
    const val And = "&"
    const val Equals = "="
    const val Slash = "/"
    const val User = "/user/"
    const val Search = "search="
    const val Filter = "filter="
    /**
     * Has no slash, so it can follow socketBaseUrl, which ends without a slash, to add port 4000.
     */
    const val socketPort = ":4000"
    /**
     * The API's and the socket's addresses: the system properties valdalor.apiUrl and
     * valdalor.socketUrl, read at each use, else the addresses the app was built with.
     */
    val baseUrl: String get() = System.getProperty("valdalor.apiUrl") ?: "https://app.service.example/api/"
    val socketBaseUrl: String get() = System.getProperty("valdalor.socketUrl") ?: "https://socket.backend.example"
    const val SignUpEndPoint = "accounts"
    const val Notification = "accounts/notifications"

    const val AddTask = "tasks/company/"
    const val Tasks = "tasks/"
    const val Task = "task/"
    const val Restore = "restore/"
    const val Monitor = "/monitor"
    const val LogOut = "accounts/logout"
    const val UploadFile = "uploadfile"
    const val Deleteuser = "delete/users"
    const val Task_Group = "task-group"
    /**
     * Already holds a query, so more parameters must be joined with And, not Query.
     */
    const val LoginEndPoint = "accounts/login?include=user"
    const val Company = "company"
    const val ChangePassword = "accounts/change-password"
    const val Task_Groups ="task-groups"
    val invitedUsers = "/invited-users"
    const val StatisticsEndPoint = "/statistics"
    const val DashBoardEndPoint = "/dashboard"
    const val GetGroupedTasks = "task-groups/getgroupedtasks/company/"
    const val TeamEndPoint = "/team-members"
    const val Companies = "companies/"
    const val AssignableUsers = "assignable-users"
    const val SearchUsers = "search-users"
    const val Page = "page="
    const val Status = "status"
    const val AddProjects = "projects"
    const val ReInviteUsers = "/reinvite-user"
    const val InviteUsers = "/invited-users"
    const val CancelInvite = "/cancel-invite"
    const val AndroidAppVersion = "general/mobile/version/android"
    /**
     * Starts and ends with & so it sits between two parameters with no extra separator.
     */
    const val SearchTypeValue = "&searchType=task&"


    const val ProjectNoSlash = "project/"
    /**
     * Use ProjectNoSlash right after baseUrl and Project after an id or other fragment.
     */
    const val Project = "/project/"
    const val Comments = "comments"
    const val UpdateEmailNotification = "accounts/update-email-notification"
    const val UpdateProfile = "accounts/update-profile"
    const val UpdateProfilePicture = "accounts/update-profile-picture"
    const val CancelInviteByEmail = "cancel-invite-by-email"
    const val InviteByEmails = "invite-by-emails"





    /**
     * These end in =, so the value is appended right after them.
     */
    val includeTask = "include_nonscheduled_task="
    val fromDate = "from_date="
    val toDate = "to_date="
    val Admin = "admin/"

    val monitors = "monitor"
    val resetPasswordEndPoint = "accounts/password-reset-verify"
    val validatePasswordReset = "accounts/validate-password-reset-otp"
    val forgotPasswordEndPoint = "accounts/request-password-reset"
    /**
     * Declared nullable, but never null; callers concatenate it into a path as it is.
     */
    val users: String? = "users"


}
