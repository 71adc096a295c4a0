/*
 * Holds the name and profile image of the user a NotificationItem names as its notifier.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class NotifiedByUserDetails {

    @field:JsonProperty("name")
    val name: String? = null

    @field:JsonProperty("profile_image")
    val profileImage: String? = null
}
