/*
 * Checkable list row that uses a CheckBox, inflating its own layout into the fields kept by
 * Ob1CheckableItemList.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox

import com.orange.ob1.R

class Ob1CheckBoxList : Ob1CheckableItemList<CheckBox> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_check_box_list_layout, this)
        this.tvTitle = findViewById(R.id.ob1_check_box_list_tv_title)
        this.tvDescription = findViewById(R.id.ob1_check_box_list_tv_description)
        this.checkable = findViewById(R.id.ob1_check_box_list_rb)
        this.vSeparator = findViewById(R.id.ob1_check_box_list_v_separator)
        // A click on the row calls performClick on the box, which toggles it and runs the box's
        // listener. As a result, row clicks and box clicks both reach fireClickEvent once each.
        setInternalOnClickListener{checkable?.performClick()}
        checkable?.setOnClickListener {fireClickEvent(this)}
    }

}
