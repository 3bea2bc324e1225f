/*
 * Serves as the snackbar's content view and also as its content animation callback.
 * onFinishInflate binds the message, icon, action and progress child views by id, and
 * Ob1Snackbar's setters then read those fields. The fields are lateinit, so they must not be read
 * before inflation finishes, or they throw UninitializedPropertyAccessException.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.orange.ob1.R

class Ob1SnackbarLayout : ConstraintLayout, ContentViewCallback {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    lateinit  var  messageView: TextView
    lateinit var iconView: ImageView
    lateinit var actionView: Button
    lateinit  var progress: ProgressBar


    override fun onFinishInflate() {
        super.onFinishInflate()

        messageView = findViewById(R.id.snackbar_text)
        iconView = findViewById(R.id.ob1_snackbar_icon)
        actionView = findViewById(R.id.snackbar_action)
        progress = findViewById(R.id.ob1_snackbar_progressIndicator)
    }

    /**
     * Both animation hooks are empty, so the content itself adds no motion while the bar animates
     * in or out.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }
}
