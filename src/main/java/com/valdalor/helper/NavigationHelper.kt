/*
 * Wraps Android activity starts and finishes so each one is paired with a fixed transition
 * animation. Forward moves use the slide_left_in/fade_out pair, while backward moves and finishes
 * use the fade_in/slide_right_out pair. An optional Bundle travels as a single extra under
 * Constant.DATA. The class holds no state, and the @Inject constructor lets it be injected
 * anywhere.
 */
package com.valdalor.helper

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.valdalor.R
import com.valdalor.util.Constant

import javax.inject.Inject

class NavigationHelper @Inject constructor() {
    /**
     * Starts the target for a result, so the reply reaches onActivityResult of `from` under
     * requestCode while `from` stays on the back stack.
     */
    fun navigateForResult(from: AppCompatActivity, to: Class<out AppCompatActivity>, requestCode: Int) {
        val intent = Intent(from, to)
        from.startActivityForResult(intent, requestCode)
        from.overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out)
    }
    fun navigateForResult(from: AppCompatActivity, to: Class<out AppCompatActivity>, requestCode: Int, bundle: Bundle) {
        val intent = Intent(from, to)
        // The whole bundle becomes one extra, so the receiver reads it with
        // getBundleExtra(Constant.DATA) rather than as separate keys.
        intent.putExtra(Constant.DATA,bundle)
        from.startActivityForResult(intent, requestCode)
        from.overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out)
    }
    fun navigateOnly(from: AppCompatActivity, to: Class<out AppCompatActivity>){
        // Same as navigate with finish false: `from` stays below the new screen.
        navigate(from,to,false)
    }
    @JvmOverloads
    fun navigate(from: AppCompatActivity, to: Class<out AppCompatActivity>, finish: Boolean = true, data: Bundle? = null) {
        var intent = Intent(from, to)
        data?.let {
            intent.putExtra(Constant.DATA,it)
        }
        from.startActivity(intent)
        // overridePendingTransition applies to the transition just started, so it must follow
        // startActivity.
        from.overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out)
        if (finish)
            from.finish()
    }
    @JvmOverloads
    fun navigateWithReverseAnim(from: AppCompatActivity, to: Class<out AppCompatActivity>, finish: Boolean = true, data: Bundle? = null) {
        var intent = Intent(from, to)
        data?.let {
            intent.putExtra(Constant.DATA,it)
        }
        from.startActivity(intent)
        from.overridePendingTransition(R.anim.fade_in,R.anim.slide_right_out)
        if (finish)
            from.finish()
    }
    fun finish(from: AppCompatActivity) {
        from.finish()
        from.overridePendingTransition(R.anim.fade_in,R.anim.slide_right_out)
    }
    fun finish(from: AppCompatActivity,resultCode:Int) {
        // setResult must precede finish for the code to reach the caller.
        from.setResult(resultCode);
        from.finish()
        from.overridePendingTransition(R.anim.fade_in,R.anim.slide_right_out)
    }
    fun finish(from: AppCompatActivity, resultCode:Int, intent: Intent) {
        from.setResult(resultCode, intent);
        from.finish()
        from.overridePendingTransition(R.anim.fade_in,R.anim.slide_right_out)
    }
    fun navigateWithClearTask(from:AppCompatActivity,to:Class<out AppCompatActivity>){
        val intent = Intent(from,to)
        // CLEAR_TOP closes activities above an existing `to` in the task and brings it forward,
        // and then `from` finishes as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        from.startActivity(intent)
        from.overridePendingTransition(R.anim.fade_in,R.anim.slide_right_out)
        from.finish()
    }
    fun navigateWithClearAllTask(from:AppCompatActivity,to:Class<out AppCompatActivity>){
        val intent = Intent(from,to)
        // CLEAR_TASK only works with NEW_TASK; together they empty the task so `to` becomes its
        // only activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        from.startActivity(intent)
        from.overridePendingTransition(R.anim.fade_in,R.anim.slide_right_out)
        from.finish()
    }

}
