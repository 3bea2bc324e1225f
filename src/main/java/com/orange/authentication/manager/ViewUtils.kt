/*
 * Helpers that show, hide, rotate and tint the authentication views, plus logo and text setup
 * driven by the two-screen client configuration. An animated hide fades alpha to 0 and sets GONE
 * only when the 300 ms fade ends. An animated show sets VISIBLE when the fade starts and raises
 * alpha to 1. The non-animated paths change only visibility and leave alpha as it is. Tint colors
 * come either from the caller or from themeColor, which follows the configured design.
 */
package com.orange.authentication.manager

import androidx.core.content.ContextCompat
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen

@ColorRes
private fun themeColor() = if (ClientAuthenticationApiImplTwoScreen.getConfiguration().hasOrangeDesign()) {
    R.color.was_sdk_colorAccent
} else R.color.was_sdk_sosh_main1

fun hideView(view: View, animate: Boolean = true) {
    val endVisibility = View.GONE
    // Hiding always ends in GONE, so the hidden view gives up its layout space.
    applyVisibility(view, endVisibility, animate)
}

fun showView(view: View, animate: Boolean = true) {
    if (animate) {
        view.animate()
            .alpha(1.0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Visibility is set when the animation starts, so the view stays in its
                    // current state until the animator actually runs.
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
                    // GONE is applied only after the fade ends, so the fade-out stays visible
                    // while it plays.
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

fun View.toggleVisibility() {
    // Only VISIBLE turns into GONE; both INVISIBLE and GONE become VISIBLE.
    this.visibility = if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun View.setHidden(value: Boolean) {
    // This always takes the animated paths.
    if (value) {
        hideView(this)
    } else {
        showView(this)
    }
}

fun rotateTo(view: AppCompatImageView, angle: Float) {
    // The rotation is absolute, not relative: calling rotateTo(view, 90f) twice leaves the view at
    // 90 degrees.
    view.animate()
        .rotation(angle)
        .setDuration(170)
        .setInterpolator(LinearInterpolator())
        .start()
}

fun rotateAndTint(view: AppCompatImageView, @ColorRes colorRes: Int) {
    rotateTo(view, 90f)
    view.setColorFilter(ContextCompat.getColor(view.context, colorRes))
}

fun rotateBackAndTint(view: AppCompatImageView) {
    // This rotates to -90 degrees, not to 0, so after rotateAndTint the view turns a full 180
    // degrees.
    rotateTo(view, -90f)
    view.setColorFilter(ContextCompat.getColor(view.context, themeColor()))
}

fun AppCompatTextView.setTextTint(isHidden: Boolean, @ColorRes colorRes: Int = R.color.was_sdk_black) {
    // A hidden state takes the theme accent; otherwise the given color is used, black by default.
    val resolvedColorRes = if (isHidden) themeColor() else colorRes
    this.setTextColor(ContextCompat.getColor(this.context, resolvedColorRes))
}

fun AppCompatImageView.tintThenRun(
    shouldTint: Boolean,
    @ColorRes tintColor: Int = R.color.was_sdk_black,
    completion: () -> Unit = {}
) {
    // When shouldTint is true, the view rotates to -90 with the theme color; when false, it
    // rotates to 90 with tintColor.
    if (shouldTint) {
        rotateBackAndTint(this)
    } else {
        rotateAndTint(this, tintColor)
    }
    // The completion runs at once, without waiting for the 170 ms rotation to finish.
    completion()
}

fun tintImage(view: AppCompatImageView, @ColorRes colorRes: Int) {
    view.setColorFilter(ContextCompat.getColor(view.context, colorRes))
}

fun AppCompatImageView.applyIconStyle() {
    ThemeResources.styleChevron(this)
}

fun AppCompatImageView.tintByState(shouldTint: Boolean, @ColorRes tintColor: Int) {
    // When shouldTint is true, the theme accent replaces tintColor.
    val resolvedColor = if (shouldTint) themeColor() else tintColor
    this.setColorFilter(ContextCompat.getColor(this.context, resolvedColor))
}

fun AppCompatButton.applyButtonIcon() {
    // Returns without changes if the chevron drawable cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, ThemeResources.chevronIcon()) ?: return
    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, ContextCompat.getColor(context, themeColor()))
    // The chevron goes in the right-hand slot; the other three slots are cleared.
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

object ViewUtils {
    @JvmStatic
    fun setLogo(view: ImageView, logo: Drawable) {
        // The image comes only from the configuration's design flag and uses the same pair as
        // ThemeResources.logoIcon.
        val logoId = (if (ClientAuthenticationApiImplTwoScreen.getConfiguration()
                        .hasOrangeDesign()) R.drawable.was_sdk_logo_orange else R.drawable.was_sdk_alternative_logo)
        view.setImageResource(logoId)
    }

    @JvmStatic
    fun setFormattedText(view: AppCompatTextView, text: String) {
        val logo = ClientAuthenticationApiImplTwoScreen.getConfiguration().accountType
        // The text must hold a format specifier, which is filled with the configuration's account
        // type. For example, "Sign in to %s" becomes that sentence with the account type inserted.
        val description = String.format(text, logo)
        view.text = description
    }
}

/**
 * Tints both the determinate and the indeterminate drawing of the bar.
 */
fun android.widget.ProgressBar.setProgressTint(@androidx.annotation.ColorInt color: Int) {
    // One ColorStateList with the same color for every state is shared by both tint lists.
    val tint = android.content.res.ColorStateList.valueOf(color)
    progressTintList = tint
    indeterminateTintList = tint
}
