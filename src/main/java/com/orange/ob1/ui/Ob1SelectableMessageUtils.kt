package com.orange.ob1.ui

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.ob1.R

/**
 * Helpers that tint views from a color resource and identify the theme variant by reading a String
 * tag set on a TextView.
 */
object Ob1SelectableMessageUtils {

    /** Set [ImageView] color from given color resource (Or from given attributes resource from ob1 theme if "isAttr" is true)*/
    fun setIvColor(iv: ImageView, res: Int, isAttr: Boolean = false) {
        var resId = res

        // With isAttr true, res is a theme attribute and is resolved to the color resource it
        // points at before tinting.
        if (isAttr) {
            val typedValue = TypedValue()
            iv.context.theme.resolveAttribute(res, typedValue, true)
            resId = typedValue.resourceId
        }

        // The color is applied as a color filter, so the drawable itself keeps its own pixels and
        // only gets tinted.
        iv.setColorFilter(ContextCompat.getColor(iv.context, resId))
    }

    /** Set [TextView] color from given color resource (Or from given attributes resource from ob1 theme if "isAttr" is true)*/
    fun setTvColor(tv: TextView, res: Int, isAttr: Boolean = false) {
        var resId = res

        // Same attribute resolution as setIvColor; the resolved resourceId is then read through
        // the current theme.
        if (isAttr) {
            val typedValue = TypedValue()
            tv.context.theme.resolveAttribute(res, typedValue, true)
            resId = typedValue.resourceId
        }

        tv.setTextColor(tv.context.resources.getColor(resId, tv.context.theme))
    }

    fun isOrangeDark(tv: TextView): Boolean {
        // A missing or non-String tag always yields false rather than failing.
        if (tv.tag is String) {
            return tv.tag == tv.context.getString(R.string.orange_dark)
        }
        return false
    }

    fun isOrange(tv: TextView): Boolean {
        if (tv.tag is String) {
            return tv.tag == tv.context.getString(R.string.orange_light)
        }
        return false
    }

    fun isSoshDark(tv: TextView): Boolean {
        if (tv.tag is String) {
            return tv.tag == tv.context.getString(R.string.sosh_dark)
        }
        return false
    }

    fun isSosh(tv: TextView): Boolean {
        if (tv.tag is String) {
            // Unlike the other checks, this one matches both the light and the dark variants.
            return (tv.tag == tv.context.getString(R.string.sosh_light)) || (tv.tag == tv.context.getString(R.string.sosh_dark))
        }
        return false
    }

}
