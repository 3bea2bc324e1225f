/*
 * Inflates a layout into this message view, keeps the inner TextView as both root and tv, and
 * styles its text from the view's enabled and selected state. init must assign tv before
 * getStyledAttribute and setViewFromState run, because setViewFromState does nothing while tv is
 * null; super.init comes last. Weight and colour are chosen through theme checks in
 * Ob1SelectableMessageUtils; when disabled, the colour instead comes from matching the TextView's
 * string tag against theme name resources.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.orange.ob1.R

import kotlin.jvm.JvmOverloads

class Ob1MessageSelectableText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Ob1MessageAbstract(context, attrs, defStyleAttr) {

    override fun init(attrs: AttributeSet?) {
        // root is the found TextView itself, not the inflated container, so the cast to TextView
        // below throws ClassCastException if that id names any other view type.
        root = View.inflate(context, R.layout.ob1_message_selectable_text, this)
            .findViewById(R.id.ob1_message_selectable_text_tv)
        tv = root as TextView
        getStyledAttribute(attrs)
        setViewFromState()
        super.init(attrs)
    }
    
    override fun setViewFromState() {
        if (tv != null) {
            // Typeface.create builds on the current typeface, so the font family is kept and only
            // the bold or normal style changes.
            val currentTypeface: Typeface? = tv?.typeface
            
            if (isEnabled) {
                if (isSelected) {
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.BOLD))
                    // Selected text is always bold; isSoshDark picks black, otherwise white.
                    if (Ob1SelectableMessageUtils.isSoshDark(tv!!)) {
                        Ob1SelectableMessageUtils.setTvColor(tv!!, R.color.black)
                    } else {
                        Ob1SelectableMessageUtils.setTvColor(tv!!, R.color.white)
                    }
                } else {
                    // Unselected text is bold only when isSosh holds, with the colours inverted
                    // from the selected case; otherwise it turns normal weight and its colour is
                    // left untouched.
                    if (Ob1SelectableMessageUtils.isSosh(tv!!)) {
                        tv?.setTypeface(Typeface.create(currentTypeface, Typeface.BOLD))
                        
                        if (Ob1SelectableMessageUtils.isSoshDark(tv!!)) {
                            Ob1SelectableMessageUtils.setTvColor(tv!!, R.color.white)
                        } else {
                            Ob1SelectableMessageUtils.setTvColor(tv!!, R.color.black)
                        }
                    } else {
                        tv?.setTypeface(Typeface.create(currentTypeface, Typeface.NORMAL))
                    }
                }
                
                // These checks run after the selection branch and overwrite its colour, so for
                // these themes selection changes only the weight; if both hold, dark_white wins.
                if (Ob1SelectableMessageUtils.isOrange(tv!!)) {
                    Ob1SelectableMessageUtils.setTvColor(tv!!, R.color.black)
                }
                if (Ob1SelectableMessageUtils.isOrangeDark(tv!!)) {
                    Ob1SelectableMessageUtils.setTvColor(tv!!, R.color.dark_white)
                }
                
            } else {
                // when disabled, pick the inactive colour matching the theme tag
                if (tv!!.tag is String) {
                    // A tag that is not a String, or a String matching none of the four names,
                    // leaves the colour unchanged.
                    val name = tv!!.tag
                    
                    // Each branch compares the tag with equals against a resource string, and the
                    // first match wins.
                    when (name) {
                        resources.getString(R.string.sosh_light) -> {
                            Ob1SelectableMessageUtils.setTvColor(
                                tv!!,
                                R.color.sosh_capsule_inactive_color
                            )
                        }
                        resources.getString(R.string.sosh_dark) -> {
                            Ob1SelectableMessageUtils.setTvColor(
                                tv!!,
                                R.color.sosh_dark_capsule_inactive_color
                            )
                        }
                        resources.getString(R.string.orange_light) -> {
                            Ob1SelectableMessageUtils.setTvColor(
                                tv!!,
                                R.color.orange_capsule_inactive_color
                            )
                        }
                        resources.getString(R.string.orange_dark) -> {
                            Ob1SelectableMessageUtils.setTvColor(
                                tv!!,
                                R.color.orange_dark_capsule_inactive_color
                            )
                        }
                    }
                }
            }
        }
    }
}
