package com.valdalor.activity

import com.valdalor.apimodels.responsemodel.ProjectUsersItem

class SelectedFollowersComparator<T> : Comparator<T> {
  override fun compare(o: T, t1: T): Int {
    return compareValues((t1 as ProjectUsersItem).isSelelected, (o as ProjectUsersItem)
        .isSelelected)

  }
}
