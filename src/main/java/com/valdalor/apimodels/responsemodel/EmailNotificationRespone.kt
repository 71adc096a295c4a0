/*
 * Carries a message and a subscribed flag. Without ignoreUnknown here, unmapped keys follow the
 * mapper's own setting.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class EmailNotificationRespone {

    @field:JsonProperty("message")
    val message: String? = null

    @field:JsonProperty("notification_subscribed")
    val notificationSubscribed: Boolean? = null
}
