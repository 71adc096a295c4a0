/*
 * Supplies an OnSaveListener whose save callback receives the chosen ProjectUsersItem list and
 * takes no action on it.
 */
package com.valdalor.activity

import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.interfaces.OnSaveListener

class EditTaskActivityDropDownSaveListener internal constructor() :
  OnSaveListener {
  override fun onSaveClicked(model: ArrayList<ProjectUsersItem>) {

  }
}
