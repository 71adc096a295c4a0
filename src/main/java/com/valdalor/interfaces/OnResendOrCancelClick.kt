/*
 * Position callbacks for cancel and resend clicks.
 */
package com.valdalor.interfaces

interface OnResendOrCancelClick {

    fun onCancelClick(position: Int)
    fun onResendClick(position: Int)
}
