/*
 * Declares a private read-only extension property on Void whose getter returns Unit.
 */
package com.valdalor.dialog

private val Void.setOnRippleCompleteListener: Unit
    get() = Unit
