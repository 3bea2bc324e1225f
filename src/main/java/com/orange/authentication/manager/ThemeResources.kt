/*
 * Chooses the drawables, colors and styles for the authentication screens from either a default
 * set or an alternative set, and applies them to buttons and chevrons. Every choice goes through
 * useAlternativeDesign, which reads the current configuration from the two-screen client API on
 * each call. A configuration change therefore affects later lookups but not views that are already
 * styled. The getters return resource ids, which callers still have to resolve against a context.
 */
package com.orange.authentication.manager

import androidx.core.view.ViewCompat
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen

class ThemeResources {
    companion object {
        /**
         * With no configuration set, the null falls back to true before the negation, so the
         * result is false and the default design is used.
         */
        fun useAlternativeDesign(): Boolean =
            !(ClientAuthenticationApiImplTwoScreen.getConfiguration()?.hasOrangeDesign() ?: true)

        /**
         * The first argument is the default-design resource and the second is the alternative one.
         * For example, accentColor gives the alternative main color only when useAlternativeDesign
         * is true.
         */
        private fun chooseResource(orange: Int, alt: Int): Int =
            if (useAlternativeDesign()) alt else orange


        private fun setTextStyle(view: Button, context: Context, resid: Int) {
            view.setTextAppearance(resid)
        }

        // Underlines the button text while it is pressed
        private fun handleTouchPaint(view: View?, event: MotionEvent?): Boolean {
            // The view is cast to Button unconditionally, so this listener may be attached only to
            // buttons. Any other view throws on the first matching event.
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    (view as Button).paintFlags = (view as Button).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
                // Cancel is handled like release, so the underline does not stay when the finger
                // slides off the button.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    (view as Button).paintFlags = (view as Button).paintFlags.and(Paint.UNDERLINE_TEXT_FLAG.inv())
                }
                else -> {
                    return false
                }
            }

            // Returning false leaves the event unconsumed, so the button still runs its normal
            // press and click handling.
            return false
        }

        /**
         * Each call creates a new listener instance.
         */
        private fun touchListener(): View.OnTouchListener = View.OnTouchListener { view, event ->
            handleTouchPaint(view, event)
        }

        fun accentColor(): Int = chooseResource(
            R.color.was_sdk_colorAccent,
            R.color.was_sdk_sosh_main1
        )

        fun logoIcon(): Int = chooseResource(
            R.drawable.was_sdk_logo_orange,
            R.drawable.was_sdk_alternative_logo
        )

        fun dialogTheme(): Int = chooseResource(
            R.style.was_sdk_AppTheme_Dialog,
            R.style.was_sdk_AppTheme_Dialog_Alternative
        )

        fun stylePrimaryButton(view: AppCompatButton, context: Context) {
            // Only the alternative design changes anything here; with the default design the
            // button keeps the styling from its layout.
            if (useAlternativeDesign()) {
                ViewCompat.setBackground(
                    view,
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.was_sdk_alternative_primary_btn_selector
                    )
                )
                view.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.was_sdk_alternative_primary_button_selector
                    )
                )
            }
        }

        fun otherAccountIcon(): Int = chooseResource(
            R.drawable.was_sdk_picto_other_account,
            R.drawable.was_sdk_picto_other_account_alternative
        )

        fun addAccountIcon(): Int = chooseResource(
            R.drawable.was_sdk_picto_add_account,
            R.drawable.was_sdk_picto_other_add_alternative
        )

        fun styleSecondaryButton(view: Button, context: Context) {
            // Both branches replace the text appearance and the background. Only the alternative
            // branch clears compound drawables, so icons set earlier survive with the default
            // design.
            if (useAlternativeDesign()) {
                setTextStyle(view, context, R.style.was_sdk_textstyle_button_secondary_alternative)
                ViewCompat.setBackground(
                    view,
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.was_sdk_alternative_secondary_btn_selector
                    )
                )
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                setTextStyle(view, context, R.style.was_sdk_textstyle_button_secondary)
                ViewCompat.setBackground(
                    view,
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.was_sdk_orange_secondary_btn_selector
                    )
                )
            }
        }

        fun trashIcon(): Int = chooseResource(
            R.drawable.was_sdk_ic_trash,
            R.drawable.was_sdk_ic_trash
        )

        @SuppressLint("RestrictedApi")
        fun styleForgottenButton(view: AppCompatButton, context: Context) {
            if (useAlternativeDesign()) {
                // Tinting through the support background tint list needs the RestrictedApi
                // suppression on this method.
                view.supportBackgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.was_sdk_sosh_main1)
                setTextStyle(view, context, R.style.was_sdk_textstyle_forgottenTitle_alternative)
                // Adds the end-side chevron, tinted with the theme accent.
                view.applyButtonIcon()
                // The alternative design keeps the text underlined at all times. The default
                // branch underlines it only during a press, through the touch listener.
                view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                view.applyButtonIcon()
                view.setOnTouchListener(touchListener())
            }
        }

        fun chevronIcon(): Int = chooseResource(
            R.drawable.was_sdk_chevron_right_orange,
            R.drawable.was_sdk_alternative_chevron
        )

        /**
         * Sets the design's chevron and tints it with the matching accent. This is the same pair
         * of colors that themeColor in ViewUtils chooses between.
         */
        fun styleChevron(view: AppCompatImageView) {
            view.setImageResource(chevronIcon())
            tintImage(
                view, if (useAlternativeDesign()) {
                    R.color.was_sdk_sosh_main1
                } else {
                    R.color.was_sdk_colorAccent
                }
            )

        }

        fun grey3Color(): Int = chooseResource(
            R.color.was_sdk_orange_grey3,
            R.color.was_sdk_sosh_grey3
        )

        fun grey4Color(): Int = chooseResource(
            R.color.was_sdk_orange_grey4,
            R.color.was_sdk_sosh_grey4
        )

        fun blockedIcon(): Int = chooseResource(
            R.drawable.was_sdk_picto_blocked,
            R.drawable.was_sdk_alternative_picto_blocked
        )

        fun avatarIcon(): Int = chooseResource(
            R.drawable.was_sdk_picto_avatar,
            R.drawable.was_sdk_picto_avatar_alternative
        )

        fun infoIcon(): Int = chooseResource(
            R.drawable.was_sdk_ic_info_blue,
            R.drawable.was_sdk_alternative_ic_info
        )

        fun alertIcon(): Int = chooseResource(
            R.drawable.was_sdk_picto_alerte,
            R.drawable.was_sdk_alternative_picto_alerte
        )
    }
}
