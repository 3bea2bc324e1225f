/*
 * Provides the shared base for selectable message views: a subclass overrides init to inflate its
 * layout and assign root, tv and ivMain, then calls super.init, which renders state and wires the
 * root click. The constructor's init block runs that override, so subclass setup happens during
 * construction. Enabled, activated and selected flags are pushed from this layout to the three
 * children, and each change calls setViewFromState. A root click flips selection and notifies the
 * registered IOnClickListener instances, while the first/last flags feed updateBackground.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R

abstract class Ob1MessageAbstract @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Kept without duplicates, because addListener checks equality first, so registering one
     * instance twice still gives one callback per click.
     */
    private val listeners = mutableListOf<IOnClickListener>()

    var root: View? = null
    var tv: TextView? = null
    var ivMain: ImageView? = null

    var mIsFirst = false
    var mIsLast = false

    interface IOnClickListener {
        fun onMessageClick()
    }

    init {
        // Calls the overridable init while this constructor is still running, so a subclass
        // override executes before that subclass's own property initializers.
        init(attrs)
    }

    private fun notifyClick() {
        listeners.forEach {
            it.onMessageClick()
        }
    }

    fun addListener(onClick: IOnClickListener) {
        if (!listeners.contains(onClick)) {
            listeners.add(onClick)
        }
    }

    /**
     * Defaults when an attribute is absent: enabled and activated true, selected false, first and
     * last true, so an unconfigured view is treated as a lone item.
     */
    fun getStyledAttribute(attrs: AttributeSet?) {
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.Ob1MessageAbstract
        )

        val label = styledAttrs.getString(R.styleable.Ob1MessageAbstract_oma_label)
        // Assigning isEnabled, isActivated and isSelected goes through the overrides below, each
        // propagating to the children and calling setViewFromState.
        styledAttrs.getBoolean(R.styleable.Ob1MessageAbstract_oma_enabled, true).let {
            isEnabled = it
        }

        styledAttrs.getBoolean(R.styleable.Ob1MessageAbstract_oma_activated, true).let {
            isActivated = it
        }

        styledAttrs.getBoolean(R.styleable.Ob1MessageAbstract_oma_selected, false).let {
            isSelected = it
        }

        mIsFirst = styledAttrs.getBoolean(R.styleable.Ob1MessageAbstract_oma_is_first, true)

        mIsLast = styledAttrs.getBoolean(R.styleable.Ob1MessageAbstract_oma_is_last, true)

        if (!TextUtils.isEmpty(label)) {
            setLabel(label!!)
        }

        // Must come last, since the TypedArray cannot be read after recycling.
        styledAttrs.recycle()
    }

    open fun init(attrs: AttributeSet?) {
        setViewFromState()
        root?.setOnClickListener {
            // Taps do nothing unless the view is both enabled and activated; a disabled but
            // activated view, for example, ignores them.
            if (isEnabled) {
                if (isActivated) {
                    isSelected = !isSelected
                    setViewFromState()
                    notifyClick()
                }
            }
        }
    }

    abstract fun setViewFromState()

    fun removeListener(onClick: IOnClickListener) {
        listeners.remove(onClick)
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        root?.isActivated = activated
        tv?.isActivated = activated
        ivMain?.isActivated = activated
        setViewFromState()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        root?.isEnabled = enabled
        tv?.isEnabled = enabled
        ivMain?.isEnabled = enabled
        setViewFromState()
    }

    open fun updateBackground() {}

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        root?.isSelected = selected
        tv?.isSelected = selected
        ivMain?.isSelected = selected
        setViewFromState()
    }

    /**
     * The two toggles leave selection as it was, but each one runs setSelected, so the children
     * and setViewFromState see the new first/last flags.
     */
    fun setFirstLast(isFirst: Boolean, isLast: Boolean) {
        mIsFirst = isFirst
        mIsLast = isLast
        updateBackground()
        // toggle twice to force the state drawables to refresh
        isSelected = !isSelected
        isSelected = !isSelected
    }

    fun setIvMain(drawable: Drawable) {
        ivMain?.setImageDrawable(drawable)
    }

    fun setLabel(@StringRes txtRes: Int) {
        val txt = resources.getString(txtRes)
        // An empty string resource is skipped and the previous text stays; an unknown id makes
        // getString throw.
        if (!TextUtils.isEmpty(txt)) {
            setLabel(txt)
        }
    }

    fun setLabel(text: CharSequence) {
        tv?.text = text
    }
}
