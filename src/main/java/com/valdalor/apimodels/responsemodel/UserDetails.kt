/*
 * Jackson maps a user record from a JSON response into this class. Each nullable property is bound
 * to its JSON key by @JsonProperty, so a Kotlin name can differ from the key it reads. Keys
 * missing from the JSON leave their property null. Keys not declared here are skipped rather than
 * failing the read.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Without ignoreUnknown, any extra field in the response would make deserialization throw.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class UserDetails {
    @JsonProperty("created_date")
    var createdDate: String? = null

    @JsonProperty("default_company_id")
    var defaultCompanyId: Int? = null

    @JsonProperty("email")
    var email: String? = null

    @JsonProperty("emailVerified")
    var emailVerified: Boolean? = null

    @JsonProperty("last_login_datetime")
    var lastLoginDatetime: String? = null

    @JsonProperty("last_login_ip")
    var lastLoginIp: String? = null

    @JsonProperty("mobile")
    var mobile: String? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("notification_subscribed")
    var notificationSubscribed: Boolean? = null

    /**
     * The property keeps the snake_case key as its Kotlin name, unlike its neighbours.
     */
    @JsonProperty("profile_image")
    var profile_image: String? = null

    @JsonProperty("subscription_id")
    var subscriptionId: Int? = null

    @JsonProperty("terms")
    var terms: Boolean? = null

    @JsonProperty("updated_date")
    var updatedDate: String? = null

    @JsonProperty("user_banned")
    var userBanned: Boolean? = null

    /**
     * The JSON key "_id" fills userId, so lookups by that key must use this property.
     */
    @JsonProperty("_id")
    var userId: Int? = null
}
