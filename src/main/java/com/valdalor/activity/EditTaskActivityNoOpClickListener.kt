package com.valdalor.activity

import android.view.View

internal object EditTaskActivityNoOpClickListener:
    View.OnClickListener {
    override fun onClick(v: View) {}
}
