/*
 * Abstract base for form fields: a subclass inflates its layout in initLayout, which must place a
 * RelativeLayout at child 0 holding a TextInputLayout, a helper TextView and an error TextView at
 * indexes 0, 1 and 2. Init reads the label, helper and initial text attributes and builds a text
 * watcher that restyles the hint by emptiness. isValid is set by setErrorDesign and setValidDesign
 * and gates that watcher. Click listeners are stored rather than registered, and onClick forwards
 * the clicked view's parent to them.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

abstract class Ob1FormElement(private val mContext: Context, pAttrs: AttributeSet) : RelativeLayout(mContext, pAttrs), View.OnClickListener {

    private var ob1FormClickListener: View.OnClickListener? = null
    /**
     * False between setErrorDesign and the next setValidDesign.
     */
    var isValid: Boolean = true
    val textInputLayout: TextInputLayout
    val helperTextView: TextView
    val errorTextView: TextView

    val textWatcher: TextWatcher
    /**
     * Kept unapplied here; subclasses pass it to their own setText.
     */
    val textAttribute: String?

    init {
        // Runs during the base constructor, before any subclass property initializers, so an
        // override may only use the context passed in.
        initLayout(mContext)
        val relativeLayout = getChildAt(0) as RelativeLayout
        textInputLayout = relativeLayout.getChildAt(0) as TextInputLayout
        helperTextView = relativeLayout.getChildAt(1) as TextView
        errorTextView = relativeLayout.getChildAt(2) as TextView

        val array = mContext.obtainStyledAttributes(pAttrs, R.styleable.Ob1FormElement, 0, 0)

        val mTilHint = array.getString(R.styleable.Ob1FormElement_ofe_label)
        val mHelper = array.getString(R.styleable.Ob1FormElement_ofe_helper)

        textInputLayout.hint = mTilHint

        textAttribute = array.getString(R.styleable.Ob1FormElement_ofe_text)

        setHelper(mHelper)

        array.recycle()

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // While the field is in error, the hint keeps its error style: an empty text uses
                // the grey3 hint and any other text the plain small style.
                if (isValid && editable != null) {
                    if (editable.toString().isEmpty()) {
                        textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
                    } else {
                        textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall)
                    }
                }
            }
        }
    }

    abstract fun initLayout(context: Context)

    override fun onClick(pView: View?) {
        if (pView != null && ob1FormClickListener != null) {
            // The listener receives the parent of the clicked view, not the view itself.
            ob1FormClickListener!!.onClick(pView.parent as View)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
        } else {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey4)
        }
    }

    /**
     * Generates an overload without requestFocus for Java callers; only an explicit true or the
     * default focuses the layout, while false or null do not.
     */
    @JvmOverloads
    fun setErrorDesign(errorMessage: String, requestFocus: Boolean? = true) {
        helperTextView.visibility = View.GONE
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_functional_error)))
        textInputLayout.setHintTextAppearance(R.style.textstyle_bodySmallBold_error)

        if (requestFocus == true) {
            textInputLayout.requestFocus()
        }
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = errorMessage
        isValid = false
    }

    open fun setValidDesign() {
        helperTextView.visibility = View.VISIBLE
        errorTextView.visibility = View.GONE
        textInputLayout.isErrorEnabled = false
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text)))
        isValid = true
    }

    /**
     * One id gives a plain message; several give bullet lines, for example ids A and B produce "•
     * A\n• B"; with no ids the loop is empty and an empty message is shown.
     */
    fun setErrorDesign(vararg errorMessage: Int) {
        var message = ""

        if (errorMessage.size == 1) {
            message = mContext.resources.getString(errorMessage[0])
            setErrorDesign(message)
        } else {
            val sb = StringBuilder()
            for (i in errorMessage.indices) {
                if (i == 0) {
                    sb.append("• ").append(mContext.resources.getString(errorMessage[i]))
                } else {
                    sb.append("\n• ").apply {
                        append(mContext.resources.getString(errorMessage[i]))
                    }
                }
            }
            message = sb.toString()
            setErrorDesign(message)
        }
    }

    /**
     * A null message hides the helper view; any other value, including an empty string, shows it.
     */
    fun setHelper(helperMessage: String?) {
        if (helperMessage != null) {
            helperTextView.visibility = View.VISIBLE
            helperTextView.text = helperMessage
        } else {
            helperTextView.visibility = View.GONE
        }
    }

    /**
     * Overridden to store the listener instead of registering it on this view.
     */
    override fun setOnClickListener(pListener: View.OnClickListener?) {
        ob1FormClickListener = pListener
    }

    fun setTilHint(text: String?) {
        textInputLayout.hint = text
    }

    abstract fun setText(text: CharSequence?)

}
