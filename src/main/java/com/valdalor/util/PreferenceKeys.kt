/*
 * Plain string constants, one per stored value; tokenExpirationTime holds milliseconds as text.
 */
package com.valdalor.util

/**
 * Keys of the values LocalPreference stores. companyId also names the company id extra of the
 * intents that open a task or a task group.
 */
object PreferenceKeys {
    const val sessionToken = "sessionToken"
    const val companyId = "companyId"
    const val companyDetails = "companyDetails"
    const val tokenExpirationTime = "tokenExpirationTime"
}
