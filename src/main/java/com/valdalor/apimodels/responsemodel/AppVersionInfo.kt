/*
 * Binds an app version record: platform, version, priority and info text, all kept as strings, as
 * is the _id.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This class has no ignoreUnknown annotation, so unknown keys follow the ObjectMapper's own
 * setting.
 */
class AppVersionInfo{
    @JsonProperty(value = "app_platform")
    var appPlatform: String? = null

    @JsonProperty(value = "app_version_priority")
    var appVersionPriority: String? = null

    @JsonProperty(value = "app_version_info")
    var appVersionInfo: String? = null

    @JsonProperty(value = "_id")
    var id: String? = null

    @JsonProperty(value = "app_version")
    var appVersion: String? = null
}
