/*
 * Callback with two argument-free methods: OnFileSelectionDone and OnSessionExpired.
 */
package com.valdalor.interfaces

interface OnFileSelectionDone {

    fun OnFileSelectionDone()
    fun OnSessionExpired()
}
