/*
 * Turns each incoming push into a system notification whose tap opens a task screen.
 * onMessageReceived injects dependencies, takes the title and body from the notification part, and
 * copies the data map into a JSONObject. showNotification then builds the notification on
 * "channel-01" and picks TaskGroupDetailsActivity or TaskDetailsActivity depending on whether
 * task_id is present. It sets shared static flags in Constant and posts under a fixed id.
 */
package com.valdalor.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.api.NetworkKeys
import com.valdalor.util.Constant
import com.valdalor.util.LocalPreference
import com.valdalor.util.PreferenceKeys

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Filled only by the inject call in onMessageReceived; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localPreference: LocalPreference

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e("NEW_TOKEN", token)
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Injection runs on every message and needs mainComponent to be non-null.
        MainApplication.instance.mainComponent!!.inject(this)
        Log.d("ONMSG", "From: " + remoteMessage.from!!)
        // A push with data only has no notification part, and is shown without a title or text.
        val title=remoteMessage.notification?.title
        val body=remoteMessage.notification?.body

        var jsonObject: JSONObject? = null
        if (remoteMessage.data != null) {
            try {
                // Each data entry becomes a string key, so {"task_id":"7"} later gives
                // optString("task_id") = "7".
                jsonObject= JSONObject(remoteMessage.data)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        showNotification(applicationContext, title, body,jsonObject)
    }

    fun showNotification(context: Context, messageTitle: String?,
                         messageBody: String?,jsonObj:JSONObject?) {

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 on; creating an existing channel id again does not reset
        // the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "channel-01",
                "Channel Name",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }


        // Title and text may be null here, which yields a notification without them.
        val notificationBuilder =
            NotificationCompat.Builder(context, "channel-01").setSmallIcon(
                R.mipmap.ic_launcher
            )
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)

        var companyId = ""
        var projectId = ""
        var taskGroupId = ""
        var taskId = ""
        try {
            // optString gives an empty string for an absent key, and an absent id goes out as 0.
            companyId = jsonObj!!.optString("company_id")
            taskGroupId = jsonObj.optString("task_group_id")
            projectId = jsonObj.optString("project_id")
            taskId = jsonObj.optString("task_id")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val i: Intent?
        if(taskId.equals("")){
            i = Intent(applicationContext, TaskGroupDetailsActivity::class.java)
            i.putExtra(PreferenceKeys.companyId,companyId)
            i.putExtra(NetworkKeys.project_Id,(projectId.toIntOrNull() ?: 0))
            i.putExtra(NetworkKeys.task_Group_Id,(taskGroupId.toIntOrNull() ?: 0))
        }else{
            i = Intent(applicationContext, TaskDetailsActivity::class.java)
            i.putExtra(PreferenceKeys.companyId,companyId)
            i.putExtra(NetworkKeys.project_Id,(projectId.toIntOrNull() ?: 0))
            i.putExtra(NetworkKeys.task_Group_Id,(taskGroupId.toIntOrNull() ?: 0))
            i.putExtra(NetworkKeys.taskId,taskId.toInt())

        }
        // These flags are set when the push arrives, not when it is tapped, and stay in Constant
        // for other code to read.
        Constant.taskAdded = true
        Constant.taskDetailsTaskAdded = false
        Constant.fromNotification = true
        // FLAG_ONE_SHOT lets the pending intent fire only once; FLAG_UPDATE_CURRENT puts this push's
        // ids into a pending intent still kept for an earlier push.
        val pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.setContentIntent(pendingIntent)
        // The fixed id 1 means each new push replaces the notification still shown from the
        // previous one.
        notificationManager.notify(1, notificationBuilder.build())
    }

}
