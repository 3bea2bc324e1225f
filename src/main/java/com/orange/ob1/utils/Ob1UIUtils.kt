package com.orange.ob1.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import com.orange.ob1.asset.R
import java.text.DecimalFormat

object Ob1UIUtils {
    private const val MAX_PROGRESS = 1000
    private const val DIESE = "#"
    private val NO_THEME_AVATAR = listOf("add", "maison_protegee", "maison_protegee_v2", "obs", "pro", "parnasse")
    private const val TAG = "Ob1UIUtils"

    /**
     * Get color from the code in following forms:
     * fffccc or #fffccc
     * @param colorCode the color code
     * @param defaultColor the color returned when the code is empty or invalid
     * @return the parsed color
     */
    @JvmStatic
    fun getColor(colorCode: String?, defaultColor: Int): Int {
        var color = defaultColor
        // Null and empty codes skip parsing and return defaultColor.
        if ((colorCode?.length ?: 0) > 0) {
            try {
                // A code already starting with "#" is parsed as is; otherwise "#" is prepended, so
                // "fffccc" and "#fffccc" give the same color.
                color = if (colorCode?.startsWith(DIESE) == true) {
                    Color.parseColor(colorCode)
                } else {
                    Color.parseColor("$DIESE$colorCode")
                }
            } catch (e: IllegalArgumentException) {
                "incorrect color code $colorCode"
            }
        }
        return color
    }

    /**
     * Gets dimension value pixel size.
     *
     * @param context        the context
     * @param dimensionValue the value
     * @return the device pixel size
     */
    @JvmStatic
    fun getDimensionValuePixelSize(context: Context, dimensionValue: Int): Int {
        // densityDpi / 160 is the dp-to-px factor, e.g. 16 at 480 dpi gives 16 * 3.0 = 48 px; the
        // result is truncated, not rounded.
        val scale = context.resources.displayMetrics.densityDpi / 160f
        return (dimensionValue * scale).toInt()
    }

    /**
     * Gets pixel size dimension value.
     *
     * @param context        the context
     * @param dimensionValue the value
     * @return the pixel size dimension value
     */
    @JvmStatic
    fun getPixelSizeDimensionValue(context: Context, dimensionValue: Float): Int {
        val scale = context.resources.displayMetrics.densityDpi / 160f
        // Inverse of getDimensionValuePixelSize, also truncated: 50 px at 480 dpi gives 16, not
        // 16.67.
        return (dimensionValue / scale).toInt()
    }

    /**
     * Gets ressource color.
     *
     * @param context the context
     * @param id      the id
     * @return the ressource color
     */
    @JvmStatic
    fun getRessourceColor(context: Context, id: Int): Int {
        // The id is resolved as a theme attribute first, so it must be an attr id, not a color id.
        val ressourceId = getRessourceValue(context, id)
        return context.resources.getColor(ressourceId)
    }

    /**
     * Gets ressource value.
     *
     * @param context the context
     * @param id      the id
     * @return the ressource value
     */
    @JvmStatic
    fun getRessourceValue(context: Context, id: Int): Int {
        return Ob1CoreUIUtils.getRessourceValue(context, id)
    }

    /**
     * Gets ressource value.
     *
     * @param context the context
     * @param themeId the theme
     * @param attrId  the attr id
     * @return the ressource value
     */
    @JvmStatic
    fun getRessourceValue(context: Context, themeId: Int, attrId: Int): Int {
        return Ob1CoreUIUtils.getRessourceValue(context, themeId, attrId)
    }

    /**
     * Collapse.
     *
     * @param view the view
     */
    fun collapse(view: View) {
        // The height must already be measured before collapse starts; an unmeasured view collapses
        // from 0.
        val initialHeight = view.measuredHeight
        val anim: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The last frame forces exactly 0 so truncation cannot leave a leftover pixel.
                if (interpolatedTime.toDouble() == 1.0) {
                    view.layoutParams.height = 0
                } else {
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        // Duration is the height in dp as milliseconds, about 1 ms per dp, so taller views
        // collapse more slowly; a zero-height view gets a zero duration.
        anim.duration = (initialHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        view.startAnimation(anim)
    }

    /**
     * Expand.
     *
     * @param view the view
     */
    fun expand(view: View) = Ob1CoreUIUtils.expand(view)

    /**
     * Format price string.
     *
     * @param price the price
     * @return the string
     */
    fun formatPrice(price: Int): String {
        var price = price
        var sign = ""
        if (price < 0) {
            sign = "-"
        }
        // Sign is taken before abs so the remainder and division work on a positive amount;
        // Int.MIN_VALUE stays negative under abs and would format wrongly.
        price = Math.abs(price)
        val cents = price % 100
        val euros = price / 100
        val formatter = DecimalFormat("00")
        // Cents are only shown when non-zero and always padded to two digits, e.g. -1205 gives
        // "-12,05", 1200 gives "12" and 7 gives "0,07".
        return sign + euros + if (cents != 0) "," + formatter.format(cents.toLong()) else ""
    }

    /**
     * Get the avatar name String id from its identifier.
     *
     * @param context the context
     * @param id the avatar id
     * @return the avatar name
     */
    fun getContentDescriptionForAvatarId(context: Context, id: String?): String {
        // Any id other than "1" to "20", including null, uses the description of avatar 21.
        return context.getString(when (id) {
            "1" -> R.string.ob1_content_description_avatar_1
            "2" -> R.string.ob1_content_description_avatar_2
            "3" -> R.string.ob1_content_description_avatar_3
            "4" -> R.string.ob1_content_description_avatar_4
            "5" -> R.string.ob1_content_description_avatar_5
            "6" -> R.string.ob1_content_description_avatar_6
            "7" -> R.string.ob1_content_description_avatar_7
            "8" -> R.string.ob1_content_description_avatar_8
            "9" -> R.string.ob1_content_description_avatar_9
            "10" -> R.string.ob1_content_description_avatar_10
            "11" -> R.string.ob1_content_description_avatar_11
            "12" -> R.string.ob1_content_description_avatar_12
            "13" -> R.string.ob1_content_description_avatar_13
            "14" -> R.string.ob1_content_description_avatar_14
            "15" -> R.string.ob1_content_description_avatar_15
            "16" -> R.string.ob1_content_description_avatar_16
            "17" -> R.string.ob1_content_description_avatar_17
            "18" -> R.string.ob1_content_description_avatar_18
            "19" -> R.string.ob1_content_description_avatar_19
            "20" -> R.string.ob1_content_description_avatar_20
            else -> R.string.ob1_content_description_avatar_21
        })
    }

    /**
     * Get the avatar icon drawable resource for the avatar id given as argument.
     *
     * @param context the context
     * @param id the avatar id
     * @param emotionalTheme the emotionalTheme
     * @return the avatar icon
     */
    fun getIconForAvatarId(context: Context, id: String?, emotionalTheme: String = ""): Int {
        // emotionalTheme is not read by this method.
        var iconDrawableRes = R.drawable.common_icon_avatar_neutre_selector
        // Null, "0", "21" and any unknown id keep the neutral avatar.
        if (id != null && id != "0" && id != "21") {
            // These avatars use fixed drawables that do not change with the theme.
            if (NO_THEME_AVATAR.contains(id)) {
                when (id) {
                    "add" -> iconDrawableRes = R.drawable.common_icon_avatar_plus_selector
                    "obs", "pro" -> iconDrawableRes = R.drawable.common_icon_avatar_obs_pro_selector
                    "parnasse" -> iconDrawableRes = R.drawable.common_icon_avatar_parnasse_selector
                    "maison_protegee_v2" -> iconDrawableRes = R.drawable.common_icon_avatar_maison_protegee_v2_selector
                    "maison_protegee" -> iconDrawableRes = R.drawable.common_icon_avatar_maison_protegee_selector
                }
            } else {
                // Numbered avatars are resolved through the current theme attributes
                when (id) {
                    "1" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_1_flamingo_selector)
                    "2" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_2_cactus_selector)
                    "3" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_3_zebre_selector)
                    "4" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_4_ours_selector)
                    "5" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_5_rugby_selector)
                    "6" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_6_tournesol_selector)
                    "7" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_7_biscuit_selector)
                    "8" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_8_moulin_selector)
                    "9" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_9_citrouille_selector)
                    "10" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_10_pinacolada_selector)
                    "11" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_11_etoile_de_mer_selector)
                    "12" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_12_pingouin_selector)
                    "13" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_13_ananas_selector)
                    "14" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_14_perroquet_selector)
                    "15" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_15_barbapapa_selector)
                    "16" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_16_cassette_selector)
                    "17" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_17_glace_selector)
                    "18" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_18_canard_selector)
                    "19" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_19_chat_selector)
                    "20" -> iconDrawableRes = getRessourceValue(context, R.attr.ob1_icon_avatar_20_musculation_selector)
                }
            }
        }
        return iconDrawableRes
    }

    fun intentToFragmentArguments(intent: Intent?): Bundle {
        val arguments = Bundle()
        // A null intent gives an empty Bundle, never null.
        if (intent == null) {
            return arguments
        }
        val data = intent.data
        if (data != null) {
            // The data URI is stored under "_uri"; an extra with the same key, copied after it,
            // overwrites it.
            arguments.putParcelable("_uri", data)
        }
        val extras = intent.extras
        if (extras != null) {
            arguments.putAll(extras)
        }
        return arguments
    }
}
