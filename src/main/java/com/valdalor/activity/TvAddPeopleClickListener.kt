/*
 * One shared listener object; clicks on views that use it have no effect.
 */
package com.valdalor.activity

import android.view.View

internal object TvAddPeopleClickListener:
    View.OnClickListener {
    override fun onClick(v: View) {}
}
