package com.valdalor.api

 /**
  * The string values are the wire names. Changing a value changes what is sent, while renaming a
  * constant does not.
  */
 object NetworkKeys {

    val TTL = "ttl"
    val TaskId = "taskId"
    val Text = "text"
    val Issue = "issue"
    val Reopen = "reopen"
    val CommentId = "commentId"
    val EditCommentIndex = "eidtCommentIndex"
    val Otp = "otp"
    val Email = "email"
    val Phone = "mobile"
    val UserId = "user_id"
    val Password = "password"
    val DeviceToken = "device_token"
    val Name = "name"
    val OldPassword = "oldPassword"
    val NewPassword = "newPassword"
    val CompanyName = "company_name"
    val Terms = "terms"
    val CompanyId = "company_id"
    val Start_Date = "start_date"
    val End_Date = "end_date"
    val Task_Group_Id = "task_group_id"
    val Project_Id = "project_id"
    val Title = "title"
    val Description = "description"
    val Assigned = "assigned"
    val Subscribers = "subscribers"
    val Emails = "emails"
    val User_ids = "user_ids"
    val NotifiedUsers = "notified_users"
    val AssignedTo = "assigned_to"
    val TimeLog = "time_log"
    /**
     * Ends in "=", so it is a query fragment with the value appended directly, not a body key.
     */
    val isMyTask = "isMyTask="
    val EstimatedCompletionTime = "estimated_completion_time"
    val Location = "location"
    val Size = "size"
    val FileType = "file_type"
    val OriginalName = "original_name"
    val Attachments = "attachments"
    val ParentTaskId = "parent_task_id"
    /**
     * Maps to the "_id" field.
     */
    val Id = "_id"
    val Status = "status"
    val CompletionTime="completion_time"


}
