/*
 * Callback taking the Int position given to onTaskAdded.
 */
package com.valdalor.interfaces

interface AddTaskListener {
    fun onTaskAdded(position:Int)
}
