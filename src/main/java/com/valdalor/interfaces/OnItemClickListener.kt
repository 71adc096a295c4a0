/*
 * Click callback, either with a position alone or with a position plus a PendingTasksItem list.
 */
package com.valdalor.interfaces

import com.valdalor.apimodels.responsemodel.PendingTasksItem

import java.util.ArrayList

interface OnItemClickListener {
    fun onItemclicked(position: Int)
    fun onItemclickedWithList(position:Int,mIndividualTaskModels: ArrayList<PendingTasksItem>)
}
