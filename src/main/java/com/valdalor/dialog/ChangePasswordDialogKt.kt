package com.valdalor.dialog

/**
 * File-private, so it cannot clash with same-named declarations elsewhere in this package.
 */
private val Void.setOnRippleCompleteListener: Unit
    get() {
    }
