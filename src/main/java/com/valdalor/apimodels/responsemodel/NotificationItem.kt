/*
 * Maps one notification from JSON, including who sent it, the raw event data and a read flag.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class NotificationItem {

    @field:JsonProperty("company_id")
    val companyId: Int? = null

    @field:JsonProperty("company_name")
    val companyName: String? = null

    @field:JsonProperty("created_date")
    val createdDate: String? = null

    @field:JsonProperty("event_name")
    val eventName: String? = null

    /**
     * The notification id is a string, unlike the integer company id.
     */
    @field:JsonProperty("notification_id")
    val notificationId: String? = null

    @field:JsonProperty("notified_by_user_details")
    val notifiedByUserDetails: NotifiedByUserDetails? = null

    @field:JsonProperty("raw_data")
    val rawData: RawData? = null

    /**
     * This is the only var, so read can change after parsing while every other field stays fixed.
     */
    @field:JsonProperty("read")
    var read: Boolean? = null

    @field:JsonProperty("text")
    val text: String? = null

    @field:JsonProperty("url")
    val url: String? = null
}
