/*
 * Builds the JSON request bodies the app sends to its API, one function per request, each creating
 * a fresh org.json JSONObject, filling it with keys from NetworkKeys and returning it. Several
 * builders read shared values from Constant (project, group and task ids, the completed status,
 * the device token, the reopen flag) rather than taking them as parameters, so callers must set
 * those fields before building the body. Every builder catches JSONException, prints the stack
 * trace and still returns the object, which then holds only the entries put before the failure.
 * Lists of files and users become JSONArrays of small objects, and an array key is added only when
 * its list is non-empty.
 */
package com.valdalor.util

import com.valdalor.api.NetworkKeys
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.helper.DateHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own; each call allocates new JSONObject and JSONArray instances, so a
 * returned body is never shared between two requests.
 */
object JsonObjectCreator {

    /**
     * Body for checking a one-time code: the email from the forgot-password flow paired with the
     * code the user typed.
     */
    fun prepareOtpVerifyJsonObject(forgotEmail: String, otp: String): JSONObject? {
        val jObj = JSONObject()
        try {
            // Inside apply, each put targets jObj; if one put throws, the puts after it are
            // skipped and the object is returned partly filled.
            jObj.apply {
                put(NetworkKeys.email, forgotEmail)
                put(NetworkKeys.otp, otp)
            }
        } catch (e: JSONException) {
            // The exception is only logged, so a failed build returns normally and callers cannot
            // tell it from a complete body.
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * Resets the password with the same email and code used for verification, plus the new
     * password.
     */
    fun prepareResetPasswordJsonObject(forgotEmail: String, forgotOtp: String, newPassword: String): JSONObject? {
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.email, forgotEmail)
                put(NetworkKeys.otp, forgotOtp)
                put(NetworkKeys.password, newPassword)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * The task id comes from the argument but the project id from Constant.projectId, so the body
     * is wrong if Constant still points at another project; the status is always
     * Constant.completed.
     */
    fun prepareMarkAsDoneJsonObject(task_id: Int, time: Int): JSONObject? {
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.id, task_id)
                put(NetworkKeys.status, Constant.completed)
                put(NetworkKeys.project_Id, Constant.projectId)
                put(NetworkKeys.completionTime, time)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * Creates a project under companyId; timeLog carries the boolean as given.
     */
    fun prepareAddProjectJsonObject(companyId: Int, projectname: String, isTimelog: Boolean): JSONObject? {
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.companyId, companyId)
                put(NetworkKeys.title, projectname)
                put(NetworkKeys.timeLog, isTimelog)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * Carries a single timeLog flag and nothing else.
     */
    fun prepareTimeLogJsonObject(updatableStatus: Boolean): JSONObject? {

        val jObj = JSONObject()
        try {
            jObj.put(NetworkKeys.timeLog, updatableStatus)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * This method is used to prepare comment json object
     */
    fun prepareCommentJsonObject(
        editorHtml: String,
        fileModels: ArrayList<ImageResponse>,
        commentId: String,
        editCommentIndex: String
    ): JSONObject? {
        // The array is created on every call but attached only when there are files.
        val jArray = JSONArray()
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.text, editorHtml)
                put(NetworkKeys.commentId, commentId)
                put(NetworkKeys.editCommentIndex, editCommentIndex)
                // With no files the attachments key is left out entirely rather than sent as an
                // empty array.
                if (fileModels.size > 0) {
                    for (i in fileModels.indices) {
                        val subJobj = JSONObject()
                        // Each ImageResponse becomes one object of location, originalName,
                        // fileType and size, appended in list order; two files give a two-element
                        // array in the same order.
                        subJobj.put(NetworkKeys.location, fileModels[i].location)
                        subJobj.put(NetworkKeys.originalName, fileModels[i].originalName)
                        subJobj.put(NetworkKeys.fileType, fileModels[i].fileType)
                        subJobj.put(NetworkKeys.size, fileModels[i].size)
                        jArray.put(subJobj)
                    }
                    put(NetworkKeys.attachments, jArray)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * This method is used to prepare profile update Json object
     */
    fun prepareProfileJsonObject(name: String, email: String, phone: String): JSONObject? {
        // Sends all three profile fields together, so every field is overwritten with whatever the
        // caller passes, including empty strings.
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.name, name)
                put(NetworkKeys.email, email)
                put(NetworkKeys.phone, phone)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * Mirror of prepareMarkAsDoneJsonObject with the sources swapped: the project id is the
     * argument and the task id comes from Constant.taskId, which must hold the task being viewed.
     */
    fun prepareMarkAsDoneJsonObjectFromDetails(project_id: Int, time: Int): JSONObject? {
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.id, Constant.taskId)
                put(NetworkKeys.status, Constant.completed)
                put(NetworkKeys.project_Id, project_id)
                put(NetworkKeys.completionTime, time)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    fun prepareRegistrationJsonObject(
        email: String,
        password: String,
        name: String,
        companyName: String,
        isTermsAndCondition: Boolean
    ): JSONObject {
        // Unlike most builders here the declared return type is non-null, though the object can
        // still be partial after a JSONException.
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.email, email)
                put(NetworkKeys.password, password)
                put(NetworkKeys.name, name)
                put(NetworkKeys.companyName, companyName)
                put(NetworkKeys.terms, isTermsAndCondition)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * Only the email is sent; the code is then checked by prepareOtpVerifyJsonObject.
     */
    fun prepareForgotPasswordJsonObject(email: String): JSONObject? {
        val jObj = JSONObject()
        try {
            jObj.put(NetworkKeys.email, email)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    fun prepareLoginJsonObject(email: String, password: String): JSONObject {
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.email, email)
                put(NetworkKeys.password, password)
                // Sends whatever Constant.FCMTOKEN holds at call time; if the token has not been
                // set yet, that value is sent as is.
                put(NetworkKeys.deviceToken, Constant.FCMTOKEN)
                // TTL is a fixed value and is put as a string, not as a number.
                put(NetworkKeys.TTL, "2592000000")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    fun prepareGroupJsonObject(
        companyId: String,
        groupName: String,
        groupDescription: String,
        estimatedTime: String,
        folowerModels: java.util.ArrayList<com.valdalor.apimodels.responsemodel.ProjectUsersItem>
    ): JSONObject {
        val jArray = JSONArray()
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.name, groupName)
                put(NetworkKeys.description, groupDescription)
                // companyId is sent here as the given string, whereas the task builders parse it
                // to an int first.
                put(NetworkKeys.companyId, companyId)
                put(NetworkKeys.project_Id, Constant.projectId)
                // Integer.parseInt turns "90" into 90, but an empty or non-numeric string such as
                // "1.5" throws NumberFormatException, which this catch does not handle, so it
                // reaches the caller.
                put(NetworkKeys.estimatedCompletionTime, Integer.parseInt(estimatedTime))
                if (folowerModels.size > 0) {
                    for (i in folowerModels.indices) {
                        val followerObj = JSONObject()
                        // Group subscribers carry name and userId only, without the email that
                        // task followers include.
                        followerObj.put(NetworkKeys.name, folowerModels[i].name)
                        followerObj.put(NetworkKeys.userId, folowerModels[i].userId)
                        jArray.put(followerObj)
                    }
                    put(NetworkKeys.subscribers, jArray)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * Both passwords go in a single body and are put as given.
     */
    fun preparePasswordJsonObject(oldPass: String, newPass: String): JSONObject? {
        val jObj = JSONObject()
        try {
            jObj.apply {
                put(NetworkKeys.oldPassword, oldPass)
                put(NetworkKeys.newPassword, newPass)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    fun prepareCreateTaskJsonObject(
        title: String,
        start_date: String,
        editorHtml: String,
        end_date: String,
        companyId: String,
        folowerModels: ArrayList<ProjectUsersItem>,
        assignModels: ArrayList<ProjectUsersItem>,
        fileModels: ArrayList<ImageResponse>,
        dateHelper: DateHelper
    ): JSONObject {
        // Builds a new task in the group and project currently held in Constant.groupId and
        // Constant.projectId.
        val jObj = JSONObject()
        val jArrayFollowers = JSONArray()
        val jArrayFiles = JSONArray()
        try {
            jObj.put(NetworkKeys.title, title)
            // An empty string leaves the key out; otherwise the date is parsed with parseDateOnly,
            // reformatted with getFormattedDateOnly and given a fixed midnight UTC time suffix.
            if (start_date.isNotEmpty()) {
                jObj.put(
                    NetworkKeys.start_Date,
                    dateHelper.getFormattedDateOnly(dateHelper.parseDateOnly(start_date)) + "T00:00:00.000Z"
                )
            }
            jObj.put(NetworkKeys.description, editorHtml)
            if (end_date.isNotEmpty()) {
                jObj.put(
                    NetworkKeys.end_Date,
                    dateHelper.getFormattedDateOnly(dateHelper.parseDateOnly(end_date)) + "T00:00:00.000Z"
                )
            }
            jObj.put(NetworkKeys.task_Group_Id, Constant.groupId)
            jObj.put(NetworkKeys.project_Id, Constant.projectId)
            // Parsed to an int, so a non-numeric companyId throws NumberFormatException out of
            // this function.
            jObj.put(NetworkKeys.companyId, Integer.parseInt(companyId))
            if (folowerModels.size > 0) {
                for (i in folowerModels.indices) {
                    val followerObj = JSONObject()
                    followerObj.put(NetworkKeys.name, folowerModels[i].name)
                    // Followers become notifiedUsers objects of name, email and userId, one per
                    // list entry.
                    followerObj.put(NetworkKeys.email, folowerModels[i].email)
                    followerObj.put(NetworkKeys.userId, folowerModels[i].userId)
                    jArrayFollowers.put(followerObj)
                }
                jObj.put(NetworkKeys.notifiedUsers, jArrayFollowers)
            }

            // Only the first assignee is sent: with three entries, assignedTo is the first one's
            // userId and the rest are dropped; with none, assigned is false and assignedTo is
            // absent.
            if (assignModels.size > 0) {
                jObj.put(NetworkKeys.assigned, true)
                jObj.put(NetworkKeys.assignedTo, assignModels[0].userId)
            } else {
                jObj.put(NetworkKeys.assigned, false)
            }
            if (fileModels.size > 0) {
                for (i in fileModels.indices) {
                    val fileObj = JSONObject()
                    fileObj.put(NetworkKeys.location, fileModels[i].location)
                    fileObj.put(NetworkKeys.originalName, fileModels[i].originalName)
                    fileObj.put(NetworkKeys.fileType, fileModels[i].fileType)
                    fileObj.put(NetworkKeys.size, fileModels[i].size)
                    jArrayFiles.put(fileObj)
                }
                jObj.put(NetworkKeys.attachments, jArrayFiles)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    fun prepareReOpenOrRaiseIssueJsonObject(
        title: String,
        start_date: String,
        editorHtml: String,
        end_date: String,
        companyId: String,
        folowerModels: java.util.ArrayList<com.valdalor.apimodels.responsemodel.ProjectUsersItem>,
        assignModels: java.util.ArrayList<com.valdalor.apimodels.responsemodel.ProjectUsersItem>,
        fileModels: java.util.ArrayList<com.valdalor.apimodels.responsemodel.ImageResponse>,
        dateHelper: DateHelper
    ): JSONObject {
        // Builds the same body as prepareCreateTaskJsonObject, with the same date, follower and
        // file handling, and then adds a parent task link and the reopen and issue flags.
        val jObj = JSONObject()
        val jArrayFollowers = JSONArray()
        val jArrayFiles = JSONArray()
        try {
            jObj.put(NetworkKeys.title, title)
            if (start_date.isNotEmpty()) {
                jObj.put(
                    NetworkKeys.start_Date,
                    dateHelper.getFormattedDateOnly(dateHelper.parseDateOnly(start_date)) + "T00:00:00.000Z"
                )
            }
            jObj.put(NetworkKeys.description, editorHtml)
            if (end_date.isNotEmpty()) {
                jObj.put(
                    NetworkKeys.end_Date,
                    dateHelper.getFormattedDateOnly(dateHelper.parseDateOnly(end_date)) + "T00:00:00.000Z"
                )
            }
            jObj.put(NetworkKeys.task_Group_Id, Constant.groupId)
            jObj.put(NetworkKeys.project_Id, Constant.projectId)
            jObj.put(NetworkKeys.companyId, Integer.parseInt(companyId))
            // Links the new task to the task in Constant.taskId, which must be the one being
            // reopened or raised against.
            jObj.put(NetworkKeys.parentTaskId, Constant.taskId)
            if (folowerModels.size > 0) {
                for (i in folowerModels.indices) {
                    val followerObj = JSONObject()
                    followerObj.put(NetworkKeys.name, folowerModels[i].name)
                    followerObj.put(NetworkKeys.email, folowerModels[i].email)
                    followerObj.put(NetworkKeys.userId, folowerModels[i].userId)
                    jArrayFollowers.put(followerObj)
                }
                jObj.put(NetworkKeys.notifiedUsers, jArrayFollowers)
            }

            if (assignModels.size > 0) {
                jObj.put(NetworkKeys.assignedTo, assignModels[0].userId)
            }
            // Put after assignedTo, giving the same assigned and assignedTo pair as the if/else in
            // prepareCreateTaskJsonObject.
            jObj.put(NetworkKeys.assigned, assignModels.size > 0)

            // The two flags are always opposite: true in Constant.reopenOrIssue gives reopen true
            // and issue false, and false gives the reverse.
            if (Constant.reopenOrIssue) {
                jObj.put(NetworkKeys.reopen, true)
                jObj.put(NetworkKeys.issue, false)
            } else {
                jObj.put(NetworkKeys.reopen, false)
                jObj.put(NetworkKeys.issue, true)
            }
            if (fileModels.size > 0) {
                for (i in fileModels.indices) {
                    val fileObj = JSONObject()
                    fileObj.put(NetworkKeys.location, fileModels[i].location)
                    fileObj.put(NetworkKeys.originalName, fileModels[i].originalName)
                    fileObj.put(NetworkKeys.fileType, fileModels[i].fileType)
                    fileObj.put(NetworkKeys.size, fileModels[i].size)
                    jArrayFiles.put(fileObj)
                }
                jObj.put(NetworkKeys.attachments, jArrayFiles)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    /**
     * This method is used to prepare invitation json object
     */
    fun prepareInviteJsonObject(fllwrModels: java.util.ArrayList<com.valdalor.apimodels.responsemodel.ProjectUsersItem>): JSONObject {
        val jArray = JSONArray()
        val jObj = JSONObject()
        try {
            // Only the email of each entry is sent, as a plain string array; an empty list returns
            // an empty object with no emails key.
            if (fllwrModels.size > 0) {
                for (i in fllwrModels.indices) {
                    jArray.put(fllwrModels[i].email)
                }
                jObj.put(NetworkKeys.emails, jArray)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    fun prepareDeleteMemberJsonObject(
        userId: Int?
    ): JSONObject? {
        val jArray = JSONArray()
        val jObj = JSONObject()
        try {
            // The single id is wrapped in a one-element array under user_ids, so the body has the
            // shape of a list even for one member.
            jArray.put(userId)
            jObj.put(NetworkKeys.user_ids, jArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }

    fun prepareCancelInviteJsonObject(
        email: String,
    ): JSONObject? {
        // Identifies the invitation to cancel by email alone.
        val jObj = JSONObject()
        try {
            jObj.put(NetworkKeys.email, email)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jObj
    }
}
