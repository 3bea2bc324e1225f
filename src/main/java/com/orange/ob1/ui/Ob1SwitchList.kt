package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * **Ob1SwitchList** is an [Ob1CheckableItemList] with an [Ob1Switch].
 *
 * Default values:
 *
 * - labelOn = "" : The label appearing when switched is ON.
 *
 * - labelOff = "" : The label appearing when switched is OFF.
 *
 * - textOnSwitch = false When set to true, the default value of labelOn is set to R.string.ob1_yes and the default value of labelOff is set to R.string.ob1_no
 *
 */
class Ob1SwitchList : Ob1CheckableItemList<Ob1Switch> {

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1SwitchList)

        // The switch exists at this point because the superclass constructor has already called
        // initLayout.
        val switch = findViewById<Ob1Switch>(R.id.ob1_switch_list_sw)

        if (ta.getBoolean(R.styleable.Ob1SwitchList_osl_textOnSwitch, false)) {
            switch.labelOn = resources.getString(R.string.ob1_yes)
            switch.labelOff = resources.getString(R.string.ob1_no)
        }
        else {
            // Without textOnSwitch both labels are cleared, so the switch shows no text.
            switch.labelOn = ""
            switch.labelOff = ""
        }

        ta.recycle()
    }

    constructor(context: Context) : super(context)

    override fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_switch_list_layout, this)

        tvTitle = findViewById(R.id.ob1_switch_list_tv_title)
        tvDescription = findViewById(R.id.ob1_switch_list_tv_description)
        checkable = findViewById(R.id.ob1_switch_list_sw)
        vSeparator = findViewById(R.id.ob1_switch_list_v_separator)

        // A click on the row is forwarded to the switch, so both paths toggle it the same way.
        setInternalOnClickListener(OnClickListener {
            checkable?.performClick()
        })

        // The switch click reports the row itself as the source of the click event.
        checkable?.setOnClickListener {
            this.fireClickEvent(this)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        rootLayout?.isEnabled = enabled
        // Title and description colors are reset to the same attributes whether enabling or
        // disabling; only the layout and switch take the enabled state.
        tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
        tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
        checkable?.isEnabled = enabled
    }

    /**
     * To set the switch in a state of loading (display a p_bar and never toggle the switch)
     */
    fun showLoading(show: Boolean) {
        // Hiding the switch while loading prevents it from being toggled until loading is shown as
        // false again.
        checkable?.visibility = if(show) View.GONE else View.VISIBLE

        findViewById<ProgressBar>(R.id.ob1_switch_list_pb_loading).visibility = if (show) View.VISIBLE else View.GONE
    }
}
