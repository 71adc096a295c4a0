/*
 * Callback taking the Int position given to onFollowerDeleted.
 */
package com.valdalor.interfaces

interface OnFollowerDeleted {
    fun onFollowerDeleted(position:Int)
}
