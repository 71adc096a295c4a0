/*
 * Single-method callback carrying a new password string.
 */
package com.valdalor.interfaces

interface OnResetingPassword {
    fun onResetingPassword(newPassword: String)
}
