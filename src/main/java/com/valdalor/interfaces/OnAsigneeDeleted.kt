/*
 * Callback taking the Int position given to OnAsigneeDeleted.
 */
package com.valdalor.interfaces

interface OnAsigneeDeleted {

    fun OnAsigneeDeleted(position:Int)
}
