/*
 * Click callback keyed by a parent and a child position, with an optional variant that also passes
 * a PendingTasksItem list.
 */
package com.valdalor.interfaces

import com.valdalor.apimodels.responsemodel.PendingTasksItem

import java.util.ArrayList

interface OnItemClickPositionListener {
    fun onItemClicked(parentPosition: Int, childPosition: Int)
    fun onItemClickedWithList(parentPosition: Int, childPosition: Int, mIndividualTaskModels: ArrayList<PendingTasksItem>)
}
