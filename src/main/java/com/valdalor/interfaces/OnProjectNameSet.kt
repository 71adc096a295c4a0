/*
 * Passes a name string and an isTimelog flag.
 */
package com.valdalor.interfaces

interface OnProjectNameSet {
    fun onProjectNameSet(projectname:String,isTimelog: Boolean)

}
