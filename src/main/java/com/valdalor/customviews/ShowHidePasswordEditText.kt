/*
 * A single-line EditText that masks its text as a password and puts a tappable visibility icon at
 * the end edge. The constructors call init, which reads styled attributes, masks the text and adds
 * a TextWatcher that shows the icon only while there is text. setCompoundDrawables records the
 * end-side drawable so onTouchEvent can tell when a finger lifts over it and call
 * togglePasswordVisibility. That swaps the transformation method and redraws the icon.
 * isShowingPassword is the shared state, and it is saved and restored through a Bundle so it
 * survives view recreation.
 */
package com.valdalor.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.valdalor.R

class ShowHidePasswordEditText : AppCompatEditText {
    private val DEFAULT_ADDITIONAL_TOUCH_TARGET_SIZE = 40

    @DrawableRes
    var visibilityIndicatorShow = 0

    @DrawableRes
    var visibilityIndicatorHide = 0

    @ColorInt
    private var tintColor = 0
    var isShowingPassword = false
        private set
    private var drawableEnd: Drawable? = null
    private var leftToRight = true
    var additionalTouchTargetSizePixels = DEFAULT_ADDITIONAL_TOUCH_TARGET_SIZE

    /**
     * Before API 17 there is no layout direction, so the view always treats itself as
     * left-to-right.
     */
    private fun isLeftToRight(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            true
        } else resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_RTL
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ShowHidePasswordEditText)
            // The XML can replace either icon; R.drawable.open and R.drawable.close are used when
            // an attribute is absent.
            visibilityIndicatorShow = a.getResourceId(R.styleable.ShowHidePasswordEditText_open_drawable, R.drawable.open)
            visibilityIndicatorHide = a.getResourceId(R.styleable.ShowHidePasswordEditText_closed_drawable, R.drawable.close)
            // A value of 0 means no tint, which showPasswordVisibilityIndicator checks before
            // wrapping the icon.
            tintColor = a.getColor(R.styleable.ShowHidePasswordEditText_tint_color, 0)
            // The fallback of 40 is taken as raw pixels, not dp.
            additionalTouchTargetSizePixels = a.getDimensionPixelSize(R.styleable.ShowHidePasswordEditText_additional_touch_target_size, DEFAULT_ADDITIONAL_TOUCH_TARGET_SIZE)
            a.recycle()
        } else {
            visibilityIndicatorShow = R.drawable.open
            visibilityIndicatorHide = R.drawable.close
        }
        // The direction is read once here, so it decides which side holds the icon for the view's
        // whole life.
        leftToRight = isLeftToRight()
        maxLines = 1
        setSingleLine(true)
        isShowingPassword = false
        maskPassword()
        isSaveEnabled = true
        // Text that is already set, for example from XML, gets its icon now, since the watcher
        // only reacts to later changes.
        if (!TextUtils.isEmpty(text)) {
            showPasswordVisibilityIndicator(true)
        }
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    showPasswordVisibilityIndicator(true)
                } else {
                    showPasswordVisibilityIndicator(false)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * This records the end-side drawable (right in LTR, left in RTL) so onTouchEvent measures the
     * icon's current bounds.
     */
    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        if (leftToRight && right != null) {
            drawableEnd = right
        } else if (!leftToRight && left != null) {
            drawableEnd = left
        }
        super.setCompoundDrawables(left, top, right, bottom)
    }

    fun setTintColor(@ColorInt tintColor: Int) {
        this.tintColor = tintColor
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (drawableEnd != null) {
                val bounds = drawableEnd!!.bounds
                val touchX = event.x.toInt()
                // The hit zone is the icon width plus the end padding plus the extra margin. With
                // width 48, padding 16 and margin 40 it is 104, so on a 600px-wide LTR view any
                // lift at x >= 496 toggles.
                val touchTarget = (bounds.width()
                        + (if (leftToRight) paddingRight else paddingLeft)
                        + additionalTouchTargetSizePixels)
                // touch coordinates are relative to this view
                if ((leftToRight && touchX >= width - touchTarget) || (!leftToRight && touchX <= touchTarget)) {
                    togglePasswordVisibility()
                    // The superclass then handles this lift as a cancelled gesture rather than an
                    // ordinary tap on the text.
                    event.action = MotionEvent.ACTION_CANCEL
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun showPasswordVisibilityIndicator(show: Boolean) {
        val drawables = compoundDrawables
        val left = drawables[0]
        val top = drawables[1]
        val right = drawables[2]
        val bottom = drawables[3]
        if (show) {
            // While the password is visible the hide icon is shown, otherwise the show icon.
            val d = if (isShowingPassword) ContextCompat.getDrawable(context, visibilityIndicatorHide) else ContextCompat.getDrawable(context, visibilityIndicatorShow)
            if (d == null) throw NullPointerException()
            // Mutating gives this drawable its own state, so tinting it does not change other uses
            // of the same resource.
            d.mutate()
            if (tintColor == 0) {
                setCompoundDrawablesWithIntrinsicBounds(if (!leftToRight) d else left, top, if (!leftToRight) right else d, bottom)
            } else {
                val wrappedDrawable = DrawableCompat.wrap(d)
                DrawableCompat.setTint(wrappedDrawable, tintColor)
                setCompoundDrawablesWithIntrinsicBounds(if (!leftToRight) wrappedDrawable else left, top, if (!leftToRight) right else wrappedDrawable, bottom)
            }
        } else {
            // Only the end-side slot is cleared; the drawables on the other sides are kept.
            setCompoundDrawablesWithIntrinsicBounds(if (!leftToRight) null else left, top, if (leftToRight) null else right, bottom)
        }
    }

    private fun unmaskPassword() {
        transformationMethod = null
    }

    private fun maskPassword() {
        transformationMethod = PasswordTransformationMethod.getInstance()
    }

    fun togglePasswordVisibility() {
        // The selection is captured before switching the transformation method and put back
        // afterwards, so the cursor stays where the user left it.
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        if (isShowingPassword) {
            maskPassword()
        } else {
            unmaskPassword()
        }
        setSelection(selectionStart, selectionEnd)
        // The flag flips before the icon is redrawn, so showPasswordVisibilityIndicator picks the
        // icon for the new state.
        isShowingPassword = !isShowingPassword
        showPasswordVisibilityIndicator(true)
    }

    @Throws(Throwable::class)
    protected fun finalize() {
        drawableEnd = null
    }

    public override fun onSaveInstanceState(): Parcelable? {
        val state = Bundle()
        // The superclass state is nested inside the Bundle, and onRestoreInstanceState must unwrap
        // it under the same key.
        state.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
        state.putBoolean(IS_SHOWING_PASSWORD_STATE_KEY, isShowingPassword)
        return state
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        var state: Parcelable? = state
        if (state is Bundle) {
            // The text is masked by default from init, so it only needs unmasking when the saved
            // state was showing.
            isShowingPassword = state.getBoolean(IS_SHOWING_PASSWORD_STATE_KEY, false)
            if (isShowingPassword) {
                unmaskPassword()
            }
            // Any state that is not a Bundle is passed to the superclass unchanged.
            state = state.getParcelable(SUPER_STATE_KEY)
        }
        super.onRestoreInstanceState(state)
    }

    companion object {
        private val TAG = ShowHidePasswordEditText::class.java.simpleName
        private const val IS_SHOWING_PASSWORD_STATE_KEY = "IS_SHOWING_PASSWORD_STATE_KEY"
        private const val SUPER_STATE_KEY = "SUPER_STATE_KEY"
    }
}
