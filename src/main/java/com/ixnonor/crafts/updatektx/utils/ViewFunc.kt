/*
 * Layout and animation helpers that build wrap-content layout params with margins, convert dp to
 * pixels, and start two ObjectAnimator effects on a view as soon as they are called.
 */
package com.ixnonor.crafts.updatektx.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/*
* FOR LAYOUT PARAMS
* */
fun getParams(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
): RelativeLayout.LayoutParams {

    val lp =
        RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

    // Margins are in pixels, so pass dp values through getDensityPixel first.
    lp.setMargins(left, top, right, bottom)
    return lp
}

fun getParamsLin(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
): LinearLayout.LayoutParams {

    val lp =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

    lp.setMargins(left, top, right, bottom)
    return lp
}

fun getDensityPixel(size: Int, context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // The product is truncated, e.g. 10 dp at density 2.75 gives 27.5 and returns 27.
    return (size * scale).toInt()
}

fun animateViewClick(
    view: View
) {
    // FLAG_IGNORE_GLOBAL_SETTING makes the haptic fire even if the user turned touch feedback off.
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", 5f, 0f)
    animator.duration = 500
    animator.interpolator = BounceInterpolator()
    // Two reversing repeats make three 500 ms passes, 5 to 0, 0 to 5, 5 to 0, so the view ends at
    // offset 0.
    animator.repeatCount = 2
    animator.setRepeatMode(ValueAnimator.REVERSE)
    animator.start()
}

fun animateViewPulse(
    view: View
) {
    // With one value each, scale animates from the view's current scale to 1.2.
    val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f)
    val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f)
    val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
    animator.duration = 300
    // INFINITE with REVERSE keeps it pulsing until the animation is cancelled, and the animator is
    // not returned to the caller.
    animator.repeatCount = ObjectAnimator.INFINITE
    animator.repeatMode = ObjectAnimator.REVERSE
    animator.setInterpolator(FastOutSlowInInterpolator())
    animator.start()
}
