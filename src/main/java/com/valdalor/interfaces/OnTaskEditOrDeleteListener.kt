/*
 * Position callbacks for an edit and for a delete.
 */
package com.valdalor.interfaces

interface OnTaskEditOrDeleteListener {
    fun onTaskEdited(position:Int)
    fun onTaskDeleted(position:Int)
}
