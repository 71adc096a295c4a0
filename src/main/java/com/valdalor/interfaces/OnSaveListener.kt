/*
 * Hands a ProjectUsersItem list to its implementer on save.
 */
package com.valdalor.interfaces

import com.valdalor.apimodels.responsemodel.ProjectUsersItem

import java.util.ArrayList

interface OnSaveListener {
    fun onSaveClicked(model:ArrayList<ProjectUsersItem>)
}
