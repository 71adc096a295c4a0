/*
 * A Camera turned about the Y axis gives the rotation, pivoted on the view's centre from the sizes
 * initialize receives. applyTransformation swaps the visible view at the midpoint. reverse must be
 * called before the animation starts.
 */
package com.valdalor.util

import android.graphics.Camera
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Turns a card over around its vertical axis: halfway through, fromView is hidden and toView
 * shown. Started on the views' common parent. reverse() turns it back the other way, from toView
 * to fromView.
 */
class FlipAnimation(private var fromView: View, private var toView: View) : Animation() {
    private val camera = Camera()
    private var centerX = 0f
    private var centerY = 0f
    private var forward = true

    init {
        duration = 700
        fillAfter = false
        interpolator = AccelerateDecelerateInterpolator()
    }

    /**
     * Flips the direction and swaps the views; a second call swaps them back but leaves forward
     * false.
     */
    fun reverse() {
        forward = false
        val switchView = toView
        toView = fromView
        fromView = switchView
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        centerX = width / 2f
        centerY = height / 2f
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // At 0.25 this is 45; at 0.75 it becomes 135 - 180 = -45, so the new face starts edge-on
        // and turns flat.
        var degrees = 180f * interpolatedTime
        // From halfway on the other side faces the viewer, so it is drawn turned back by 180.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f
            fromView.visibility = View.GONE
            toView.visibility = View.VISIBLE
        }
        if (forward) degrees = -degrees
        val matrix = t.matrix
        // save and restore keep each frame's turn from adding to the previous one.
        camera.save()
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Moves the pivot from the top-left corner to the centre.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
