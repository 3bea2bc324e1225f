package com.orange.authentication.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen

/**
 * Unlike the ThemeResources check, this reads the configuration with no null fallback.
 */
@ColorRes
private fun themeColor() = if (ClientAuthenticationApiImplTwoScreen.configuration.hasOrangeDesign()) {
    R.color.was_sdk_colorAccent
} else R.color.was_sdk_sosh_main1

/**
 * With animation, visibility becomes GONE only after a 300 ms fade to alpha 0.
 */
fun hideView(view: View, animate: Boolean = true) {
    val endVisibility = View.GONE
    applyVisibility(view, endVisibility, animate)
}

/**
 * Sets alpha back to 1 when animating; without animation alpha stays as it is, so a view faded out
 * by hideView would remain transparent.
 */
fun showView(view: View, animate: Boolean = true) {
    if (animate) {
        view.animate()
            .alpha(1.0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                // Visible at fade start so the fade-in can be seen.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    view.visibility = View.VISIBLE
                }
            })
    } else {
        view.visibility = View.VISIBLE
    }
}

private fun applyVisibility(view: View, endVisibility: Int, animate: Boolean) {
    if (animate) {
        view.animate()
            .alpha(0.0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = endVisibility
                }
            })
    } else {
        view.visibility = endVisibility
    }
}
fun isGone(view: View): Boolean {
    return view.visibility == View.GONE
}

fun toggleVisibility(view: View) {
    view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/**
 * Always animates; true hides the view and false shows it.
 */
fun setHidden(view: View, value: Boolean) {
    if (value) {
        hideView(view)
    } else {
        showView(view)
    }
}

fun rotateTo(view: AppCompatImageView, angle: Float) {
    view.animate()
        .rotation(angle)
        .setDuration(170)
        .setInterpolator(LinearInterpolator())
        .start()
}

/**
 * Rotation and tint happen together; tintThenRun runs its callback at once, not when the 170 ms
 * rotation ends.
 */
fun rotateAndTint(view: AppCompatImageView, @ColorRes colorRes: Int) {
    rotateTo(view, 90f)
    view.setColorFilter(o0.a_2.c(view.context, colorRes))
}

fun rotateBackAndTint(view: AppCompatImageView) {
    rotateTo(view, -90f)
    view.setColorFilter(o0.a_2.c(view.context, themeColor()))
}

fun setTextTint(view: AppCompatTextView, isHidden: Boolean, @ColorRes colorRes: Int = R.color.was_sdk_black) {
    val resolvedColorRes = if (isHidden) themeColor() else colorRes
    view.setTextColor(o0.a_2.c(view.context, resolvedColorRes))
}

fun tintThenRun(
    view: AppCompatImageView,
    isHidden: Boolean,
    @ColorRes colorRes: Int = R.color.was_sdk_black,
    completion: () -> Unit = {}
) {
    if (isHidden) {
        rotateBackAndTint(view)
    } else {
        rotateAndTint(view, colorRes)
    }
    completion()
}

fun tintImage(view: AppCompatImageView, @ColorRes colorRes: Int) {
    view.setColorFilter(o0.a_2.c(view.context, colorRes))
}

fun applyIconStyle(view: AppCompatImageView) {
    ThemeResources.styleChevron(view)
}

fun tintByState(view: AppCompatImageView, isHidden: Boolean, @ColorRes colorRes: Int) {
    val resolvedColor = if (isHidden) themeColor() else colorRes
    view.setColorFilter(o0.a_2.c(view.context, resolvedColor))
}

/**
 * Leaves the button unchanged if the chevron drawable can't be loaded.
 */
fun AppCompatButton.applyButtonIcon() {
    val drawable = o0.a_2.f(context, ThemeResources.chevronIcon()) ?: return
    // The loaded drawable is tinted before being set at the end position.
    s0.a_2.n(drawable, o0.a_2.c(context, themeColor()))
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}
