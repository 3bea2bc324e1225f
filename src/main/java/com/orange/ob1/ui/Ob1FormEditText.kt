/*
 * A form text field built on a material text input, configured from XML attributes for maximum
 * length, long-click, password toggle, input type, IME options and a character counter. The shared
 * base class inflates the layout through initLayout and exposes the input layout and the helper
 * and error views; this class then takes the inner edit text and a separator view at index 3 of
 * the same container. Read-only mode swaps the background, text style and separator visibility.
 * Text and the password flag are saved into a Bundle keyed by the view id and restored from it.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout

import androidx.core.widget.TextViewCompat

import com.google.android.material.textfield.TextInputEditText
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import androidx.core.content.res.ResourcesCompat

import androidx.core.graphics.drawable.DrawableCompat

open class Ob1FormEditText(mContext: Context, pAttrs: AttributeSet) : Ob1FormElement(mContext, pAttrs) {

    val textInputEditText: TextInputEditText
    /**
     * Child 3 of the inflated container; shown only while the field is not changeable.
     */
    private var hiddenSeparator: View
    var isPasswordEditText = false

    /**
     * Background captured at the end of init, so isChangeable(true) can put it back after
     * isChangeable(false) cleared it.
     */
    private var defaultDrawable: Drawable

    init {
        val relativeLayout = getChildAt(0) as RelativeLayout
        textInputEditText = textInputLayout.editText as TextInputEditText
        hiddenSeparator = relativeLayout.getChildAt(3)

        val array = mContext.obtainStyledAttributes(pAttrs, R.styleable.Ob1FormEditText, 0, 0)
        val arrayEdit = getContext().obtainStyledAttributes(pAttrs, R.styleable.Ob1FormEditText)

        val longClickable = array.getBoolean(R.styleable.Ob1FormEditText_ofe_longClickable, true)
        // A value of -1 means no limit; otherwise the edit text's filters are replaced by a single
        // length filter.
        val maxLength = array.getInt(R.styleable.Ob1FormEditText_ofe_maxLength, -1)
        if (maxLength != -1) {
            textInputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        textInputEditText.setLongClickable(longClickable)

        isPasswordEditText = array.getBoolean(R.styleable.Ob1FormEditText_ofe_isPasswordField, false)

        textInputLayout.isPasswordVisibilityToggleEnabled = isPasswordEditText
        //Password visibility toggle drawable
        textInputLayout.passwordVisibilityToggleDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_password_toggle, null)
        textInputLayout.passwordVisibilityToggleDrawable?.let { DrawableCompat.setTint(it, Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text)) }

        // Without an explicit android:inputType, a password field gets TYPE_CLASS_TEXT combined
        // with the password variation and any other field gets plain TYPE_CLASS_TEXT.
        val inputTypePassword = if (isPasswordEditText) InputType.TYPE_TEXT_VARIATION_PASSWORD else 0
        val inputTypeDefault = if (arrayEdit.hasValue(R.styleable.Ob1FormEditText_android_inputType)) arrayEdit.getInt(R.styleable.Ob1FormEditText_android_inputType,InputType.TYPE_CLASS_TEXT or inputTypePassword) else InputType.TYPE_CLASS_TEXT or inputTypePassword
        val imeOptions = if (arrayEdit.hasValue(R.styleable.Ob1FormEditText_android_imeOptions)) arrayEdit.getInt(R.styleable.Ob1FormEditText_android_imeOptions,EditorInfo.IME_ACTION_NONE)  else EditorInfo.IME_ACTION_NONE
        val counterEnabled = if (arrayEdit.hasValue(R.styleable.Ob1FormEditText_ofe_counterEnabled)) arrayEdit.getBoolean(R.styleable.Ob1FormEditText_ofe_counterEnabled,false)  else false
        val counterMaxLength = if (arrayEdit.hasValue(R.styleable.Ob1FormEditText_ofe_counterMaxLength)) arrayEdit.getInt(R.styleable.Ob1FormEditText_ofe_counterMaxLength,0)  else 0

        textInputLayout.isCounterEnabled = counterEnabled
        textInputLayout.counterMaxLength = counterMaxLength
        textInputEditText.setInputType(inputTypeDefault)
        textInputEditText.setImeOptions(imeOptions)


        arrayEdit.recycle()
        array.recycle()

        setValidDesign()

        // The XML text is applied before the text watcher is attached, so the initial value does
        // not trigger the watcher's hint restyling.
        setText(textAttribute as CharSequence?)
        textInputEditText.addTextChangedListener(textWatcher)
        // The toggle icon takes the main text color while focused and the description color
        // otherwise, matching the tint set above.
        textInputEditText.setOnFocusChangeListener { _, hasFocus ->
            val color = Ob1CoreUIUtils.getRessourceColor(context, if(hasFocus) R.attr.private_ob1_color_text else R.attr.private_ob1_color_description_text)
            textInputLayout.passwordVisibilityToggleDrawable?.let { DrawableCompat.setTint(it, color)}
        }

        defaultDrawable = textInputEditText.background
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_form_edit_text_layout, this, true)
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        textInputEditText.addTextChangedListener(textWatcher)
    }

    /**
     * True restores the stored background, the bold style and focusability and re-applies the
     * valid design; false removes the background, uses the regular style, shows the separator and
     * makes the field unfocusable.
     */
    fun isChangeable(activate: Boolean) {
        if(activate){
            textInputEditText.background = defaultDrawable
            TextViewCompat.setTextAppearance(textInputEditText, R.style.textstyle_oBodyBigBold)
            hiddenSeparator.visibility = View.GONE
            setValidDesign()
        }  else {
            textInputEditText.background = null
            TextViewCompat.setTextAppearance(textInputEditText, R.style.textstyle_oBodyBig)
            hiddenSeparator.visibility = View.VISIBLE
        }

        textInputEditText.isFocusableInTouchMode = activate
        textInputEditText.isFocusable = activate
    }

    /**
     * A state that is not a Bundle is ignored entirely, and the superclass restore is not called
     * for it.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val bundle = state
            val superState = bundle.getParcelable<Parcelable>(id.toString() + "_superState")
            val isPassword = bundle.getBoolean(id.toString() + "_isPassword")
            // Only for a field saved as a password is the toggle switched off and on again.
            if (isPassword) {
                textInputLayout.isPasswordVisibilityToggleEnabled = false
                textInputLayout.isPasswordVisibilityToggleEnabled = isPassword
            }
            super.onRestoreInstanceState(superState)
            // The saved text is applied after the superclass restore.
            this.textInputEditText.setText(bundle.getString(id.toString() + "_editText"))
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Keys are prefixed with the view id, for example id 42 gives "42_superState",
        // "42_editText" and "42_isPassword"; a null text is stored as an empty string.
        val bundle = Bundle()
        bundle.putParcelable(id.toString() + "_superState", super.onSaveInstanceState())
        bundle.putString(id.toString() + "_editText", this.textInputEditText.text?.toString() ?: "")
        bundle.putBoolean(id.toString() + "_isPassword", isPasswordEditText)
        return bundle
    }

    override fun setEnabled(enabled: Boolean) {
        // The base method sets the hint style, grey3 when enabled and grey4 when disabled; the
        // text color here follows the same state.
        super.setEnabled(enabled)
        textInputEditText.isEnabled = enabled

        if (enabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
            textInputEditText.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
        } else {
            textInputEditText.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
        }

    }

    fun setSelection(index: Int) {
        textInputEditText.setSelection(index)
    }

    /** The text typed in the field. */
    val text: String?
        @JvmName("textValue") get() = textInputEditText.text?.toString()

    fun setText(text: String?) {
        textInputEditText.setText(text)
    }

    override fun setValidDesign() {
        super.setValidDesign()
        // A disabled field keeps its disabled text color; only an enabled one is reset to the
        // normal hint style, no compound drawables and the main text color.
        if(textInputEditText.isEnabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
            textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            textInputEditText.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
        }
    }

    fun setSelection(start: Int, stop: Int) {
        textInputEditText.setSelection(start, stop)
    }

    /**
     * Implements the base class's abstract setter; it is also the overload init uses for the XML
     * text.
     */
    override fun setText(text: CharSequence?) {
        textInputEditText.setText(text)
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    fun setText(resid: Int) {
        textInputEditText.setText(resid)
    }

    fun getText(): String? {
        return textInputEditText.text?.toString()
    }

    fun isPasswordVisible() : Boolean {
        // Reports visible when the input layout's drawable state does not contain state_checked.
        return !this.textInputLayout.drawableState.contains(android.R.attr.state_checked)
    }

    fun setInputType(inputType: Int) {
        this.textInputEditText.inputType = inputType
    }

    // No-op.
    fun setPasswordVisible(visible: Boolean) {
    }
}
