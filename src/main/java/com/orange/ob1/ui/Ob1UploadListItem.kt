/*
 * Draws one attachment row with an underlined filename, a size label and a delete icon, and
 * exposes those three views for the upload form to fill and wire up. Background colour, minimum
 * height and side padding are applied only in the AttributeSet constructor, which is the one XML
 * inflation calls.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1UploadListItem : ConstraintLayout {

    lateinit var ivDelete: ImageView
        private set
    lateinit var tvFilename: TextView
        private set
    lateinit var tvSize: TextView
        private set

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(context)

        setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_upload_item_background_color))
        setMinimumHeight(resources.getDimension(R.dimen.ob1_list_item_min_height).toInt())
        // setMinimumHeight sets the View minimum, while minHeight sets ConstraintLayout's own
        // limit, so both are assigned.
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
    }

    private fun initLayout(context: Context) {
        //Inflate view with XML file
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_upload_list_item_layout, this, true)
        ivDelete = view.findViewById(R.id.ob1_upload_list_item_iv_delete)
        tvFilename = view.findViewById(R.id.ob1_upload_list_item_tv_filename)
        tvSize = view.findViewById(R.id.ob1_upload_list_item_tv_size)

        // Combining with or keeps the existing paint flags and adds underlining.
        tvFilename.paintFlags = tvFilename.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        this.isFocusable = true
    }

}
