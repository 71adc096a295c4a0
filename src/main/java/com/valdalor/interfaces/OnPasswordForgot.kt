/*
 * Two methods: one takes an email string, the other an otp string.
 */
package com.valdalor.interfaces

interface OnPasswordForgot {
    fun onPasswordForgot(email: String)
    fun goForOtpVerify(otp: String)
}
