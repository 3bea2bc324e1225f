/*
 * Makes a text view show every text it is given in upper case, converting with the default locale
 * before passing it to TextView.
 */
package com.orange.care.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomAllCapsButton extends TextView {

	public CustomAllCapsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		String toUpCase = text.toString().toUpperCase();
		super.setText(toUpCase, type);
	}
}
