/*
 * Radio-button version of Ob1CheckableItemList, supplying its own layout and binding the inherited
 * view fields to it. A click anywhere on the row is forwarded to the radio button, and the
 * button's listener then calls fireClickEvent, so both kinds of tap take the same path.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.orange.ob1.R

class Ob1RadioButtonList : Ob1CheckableItemList<RadioButton> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_radio_button_list_layout, this)
        tvTitle = findViewById<TextView>(R.id.ob1_radio_button_list_tv_title)
        tvDescription = findViewById<TextView>(R.id.ob1_radio_button_list_tv_description)
        checkable = findViewById<RadioButton>(R.id.ob1_radio_button_list_rb)
        vSeparator = findViewById<View>(R.id.ob1_radio_button_list_v_separator)
        ivDrawableRight = findViewById<ImageView>(R.id.ob1_radio_button_list_tv_image_right)
        // performClick on the radio button checks it and runs its click listener below, exactly as
        // a direct tap would.
        setInternalOnClickListener(View.OnClickListener {
           checkable?.performClick()
        })
        checkable?.setOnClickListener(View.OnClickListener {
            // Inside this lambda, this refers to the Ob1RadioButtonList, not the button.
            fireClickEvent(this)
        })
    }
}
