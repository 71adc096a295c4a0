/*
 * Hooks a click on the my-task entry to MyTaskRippleCompleteListener, which receives this listener
 * so it can reach the activity.
 */
package com.valdalor

import android.view.View

internal class MyTaskClickListener internal constructor(
    val activity: BaseActivity) : View.OnClickListener {
      /**
       * Navigation happens in the ripple-complete callback, not here. Each click replaces the
       * previous listener.
       */
      override fun onClick(v: View) {
        activity.viewHolder.tv_my_task_ripple.setOnRippleCompleteListener(MyTaskRippleCompleteListener(this))
      }
    }
