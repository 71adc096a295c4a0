/*
 * Holds the strings used as request field names and query fragments; each property's value, not
 * its name, is what reaches the server.
 */
package com.valdalor.api

 object NetworkKeys {

    val TTL = "ttl"
    val taskId = "taskId"
    val text = "text"
    val issue = "issue"
    val reopen = "reopen"
    val commentId = "commentId"
    /**
     * The server sees this exact value, which differs in spelling from the property name.
     */
    val editCommentIndex = "eidtCommentIndex"
    val otp = "otp"
    val email = "email"
    val phone = "mobile"
    val userId = "user_id"
    val password = "password"
    val deviceToken = "device_token"
    val name = "name"
    val oldPassword = "oldPassword"
    val newPassword = "newPassword"
    val companyName = "company_name"
    val terms = "terms"
    val companyId = "company_id"
    val start_Date = "start_date"
    val end_Date = "end_date"
    val task_Group_Id = "task_group_id"
    val project_Id = "project_id"
    /**
     * Same strings as project_Id and task_Group_Id, but const, so usable where a compile-time
     * constant is required, such as annotation arguments.
     */
    const val Project_Id = "project_id"
    const val Task_Group_Id = "task_group_id"
    val title = "title"
    val description = "description"
    val assigned = "assigned"
    val subscribers = "subscribers"
    val emails = "emails"
    val user_ids = "user_ids"
    val notifiedUsers = "notified_users"
    val assignedTo = "assigned_to"
    val timeLog = "time_log"
    /**
     * Ends in =, making it a query fragment; the value is appended directly.
     */
    val isMyTask = "isMyTask="
    val estimatedCompletionTime = "estimated_completion_time"
    val location = "location"
    val size = "size"
    val fileType = "file_type"
    val originalName = "original_name"
    val attachments = "attachments"
    val parentTaskId = "parent_task_id"
    val id = "_id"
    val status = "status"
    val completionTime="completion_time"


}
