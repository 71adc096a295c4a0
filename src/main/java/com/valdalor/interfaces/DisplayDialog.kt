/*
 * Callback taking the Int position given to displayDialog.
 */
package com.valdalor.interfaces

interface DisplayDialog {
    fun displayDialog(position:Int)
}
