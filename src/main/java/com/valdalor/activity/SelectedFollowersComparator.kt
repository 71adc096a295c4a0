/*
 * Sorts project users with isSelelected true ahead of false by comparing second to first; elements
 * of any other type throw ClassCastException.
 */
package com.valdalor.activity

import com.valdalor.apimodels.responsemodel.ProjectUsersItem

class SelectedFollowersComparator<T> : Comparator<T> {
  override fun compare(first: T, second: T): Int {
    return compareValues((second as ProjectUsersItem).isSelelected, (first as ProjectUsersItem)
        .isSelelected)

  }
}
