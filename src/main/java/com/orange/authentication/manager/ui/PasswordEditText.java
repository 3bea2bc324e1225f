/*
 * Password text field that lets a caller react when the user releases the back key while the field
 * has focus, before the soft keyboard consumes the key.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.material.textfield.TextInputEditText;
import com.orange.authentication.manager.Action2;

public class PasswordEditText extends TextInputEditText {

    /**
     * Only one listener is kept; each call to setKeyCodeListeners replaces it, and null turns the
     * hook off.
     */
    private Action2 keyCodeListener;

    public PasswordEditText(final Context context) {
        super(context);
    }

    public PasswordEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCodeListener != null) {
                keyCodeListener.run();
            }
        }
        // The event is still passed on so the default back handling, such as closing the keyboard,
        // runs afterwards.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setKeyCodeListeners(Action2 keyCodeListener) {
        this.keyCodeListener = keyCodeListener;
    }
}
