/*
 * Handles UserDropDownDialog.onSpinClick callbacks; spinClicked receives a clicked position and
 * the user list, and uses neither.
 */
package com.valdalor.activity

import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.dialog.UserDropDownDialog

class EditTaskActivityFollowersDropDownListener internal constructor() :
    UserDropDownDialog.onSpinClick {
  override fun spinClicked(position: Int, tempList: ArrayList<ProjectUsersItem>) {
  }
}
