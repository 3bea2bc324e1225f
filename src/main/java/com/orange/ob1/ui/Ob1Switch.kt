package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * Switch of the design system: shows labelOn / labelOff on its thumb when they are set, and tells
 * its [OnToggledListener] each time it is switched.
 */
class Ob1Switch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {

    fun interface OnToggledListener {
        fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean)
    }

    private var onToggledListener: OnToggledListener? = null

    var labelOn: String = ""
        set(value) {
            field = value
            textOn = value
            showText = labelOn.isNotEmpty() || labelOff.isNotEmpty()
        }

    var labelOff: String = ""
        set(value) {
            field = value
            textOff = value
            showText = labelOn.isNotEmpty() || labelOff.isNotEmpty()
        }

    init {
        super.setOnCheckedChangeListener { _, isChecked -> onToggledListener?.onSwitched(this, isChecked) }
    }

    fun setOnCheckedChangeListener(listener: OnToggledListener?) {
        onToggledListener = listener
    }
}
