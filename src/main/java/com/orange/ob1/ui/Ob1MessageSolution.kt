package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.orange.ob1.R

import kotlin.jvm.JvmOverloads

import androidx.core.content.res.ResourcesCompat

/**
 * A message row whose background and text follow its place in a list, read from mIsFirst and
 * mIsLast, and its activated state.
 */
class Ob1MessageSolution @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Ob1MessageAbstract(context, attrs, defStyleAttr) {
    /**
     * The chevron is only visible while the row is activated.
     */
    var ivChevron: ImageView? = null
    
    override fun init(attrs: AttributeSet?) {
        val view = View.inflate(context, R.layout.ob1_message_solution, this)
        root = view.findViewById(R.id.ob1_solution_message_root)
        tv = view.findViewById(R.id.ob1_message_solution_tv)
        ivChevron = view.findViewById(R.id.ob1_message_solution_chevron)
        // get the Styled attribute
        getStyledAttribute(attrs)
        // The background is set once here; it changes only when updateBackground is called again.
        updateBackground()
        super.init(attrs)
    }
    
    
    override fun setViewFromState() {
        if (tv != null) {
            val currentTypeface: Typeface? = tv?.typeface
            
            if (isActivated) {
                // This grey is overwritten in every branch below, so in the activated state the
                // text always ends up with the body selector colour.
                Ob1SelectableMessageUtils.setTvColor(
                    tv!!,
                    R.attr.ob1_color_grey3,
                    true
                )
                if (ivChevron != null) {
                    ivChevron?.visibility = View.VISIBLE
                }
    
                // Both flags true, meaning a list of one, falls to the final else and keeps the
                // normal weight.
                if (mIsFirst && !mIsLast) {
                    // when the component is Activated and first from the list
                    // apply this design
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.NORMAL))
                    // The final true argument marks the colour as a theme attribute rather than a
                    // colour resource.
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.common_color_body_selector,
                        true
                    )
                } else if (!mIsFirst && mIsLast) {
                    // when the component is Activated and last from the list
                    // apply this design
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.BOLD))
                    // A last or middle row is bold. Activated rows keep the body selector colour,
                    // while inactive rows take the tip colour.
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.common_color_body_selector,
                        true
                    )
                } else if (!mIsFirst && !mIsLast) {
                    // when the component is Activated, and is it between two others Components(Activated or not)
                    // apply this design
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.BOLD))
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.common_color_body_selector,
                        true
                    )
                } else {
                    // no specific design for this component
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.NORMAL))
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.common_color_body_selector,
                        true
                    )
                }
            } else {
                if (ivChevron != null) {
                    ivChevron?.visibility = View.GONE
                }
                
                // An inactive first row looks like an active one; only the chevron differs.
                if (mIsFirst && !mIsLast) {
                    // when the component is not Activated and first from the list
                    // apply this design
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.NORMAL))
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.common_color_body_selector,
                        true
                    )
                } else if (!mIsFirst && mIsLast) {
                    // when the component is not Activated and last from the list
                    // apply this design
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.BOLD))
                    // The tip colour is used only for inactive rows that are last or in the
                    // middle.
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.ob1_color_solution_message_tip,
                        true
                    )
                } else if (!mIsFirst && !mIsLast) {
                    // when the component is not Activated, and is it between two others Components(Activated or not)
                    // apply this design
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.BOLD))
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.ob1_color_solution_message_tip,
                        true
                    )
                } else {
                    // no specific design for this component
                    tv?.setTypeface(Typeface.create(currentTypeface, Typeface.NORMAL))
                    Ob1SelectableMessageUtils.setTvColor(
                        tv!!,
                        R.attr.common_color_body_selector,
                        true
                    )
                }
            }
        }
    }
    
    
    /** Change Background in the function of the position of the component in the list*/
    override fun updateBackground() {
        // Design when the component is Activated
        if (isActivated) {
            // The first row gets the same top-rounded drawable whether activated or not. The last
            // and middle rows switch to their selector drawables when activated.
            if (mIsFirst && !mIsLast) {
                // when the component is Activated and first from the list
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_filled_no_bottom_top_rounded_stroke,
                    context.theme
                )?.mutate()
            } else if (!mIsFirst && mIsLast) {
                // when the component is Activated and last from the list
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_transparent_bottom_rounded_stroke_selector,
                    context.theme
                )?.mutate()
            } else if (!mIsFirst && !mIsLast) {
                // when the component is Activated and is it between two others Components(Activated or not)
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_grey_no_bottom_stroke_selector,
                    context.theme
                )?.mutate()
            } else {
                // no specific background for this component
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_solution_message_normal,
                    context.theme
                )?.mutate()
            }
        } else {
            // Design when the component is not Activated
            if (mIsFirst && !mIsLast) {
                // when the component is not Activated and first from the list
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_filled_no_bottom_top_rounded_stroke,
                    context.theme
                )?.mutate()
            } else if (!mIsFirst && mIsLast) {
                // when the component is not Activated and last from the list
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_transparent_bottom_rounded_stroke,
                    context.theme
                )?.mutate()
            } else if (!mIsFirst && !mIsLast) {
                // when the component is not Activated and is it between two others Components(Activated or not)
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_grey_no_bottom_stroke,
                    context.theme
                )?.mutate()
            } else {
                // no specific background for this component
                root?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.common_solution_message_normal,
                    context.theme
                )?.mutate()
            }
        }
    }
    
}
