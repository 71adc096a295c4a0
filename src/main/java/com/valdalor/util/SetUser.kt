/*
 * A top-level function that writes user through LocalPreference.setUser as Gson JSON.
 */
package com.valdalor.util

import com.valdalor.apimodels.responsemodel.UserDetails

/**
 * Stores user as the signed-in user.
 */
fun setUser(localPreference: LocalPreference, user: UserDetails) {
    localPreference.setUser(user)
}
