/*
 * Callback with one method for a confirmed choice and one for a cancelled one.
 */
package com.valdalor.interfaces

interface OnAppUdateConfirmationDone {
    fun OnConfirmationSuccessFullyDone()
    fun OnConfirmationCancelled()
}
