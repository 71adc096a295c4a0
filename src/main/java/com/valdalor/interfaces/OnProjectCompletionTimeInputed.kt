/*
 * Passes an Int time to its implementer, or reports cancellation.
 */
package com.valdalor.interfaces

interface OnProjectCompletionTimeInputed {
    fun onProjectCompletionTimeInputed(time:Int)
    fun onCancelled()
}
