package com.valdalor.dialog

/**
 * Private to this file, so no other file can see it.
 */
private val Void.setOnRippleCompleteListener: Unit
    get() = Unit
