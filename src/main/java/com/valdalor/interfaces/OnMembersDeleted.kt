/*
 * Three position callbacks; onMembersDeleted also flags isUserOwn.
 */
package com.valdalor.interfaces

interface OnMembersDeleted {
    fun onMembersDeleted(position:Int,isUserOwn:Boolean)
    fun onInvitationCancelled(position:Int)
    fun onInvitationResend(position:Int)
}
