/*
 * Single-method callback with no arguments, called as OnConfirmationSuccessFullyDone.
 */
package com.valdalor.interfaces

interface OnConfirmationDone {
     fun OnConfirmationSuccessFullyDone()
}
