/*
 * Upper-cases text shown in a view, using the locale read from the context's configuration at
 * construction. An existing instance does not pick up a later locale change.
 */
package ui.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Locale-aware all-caps transformation.
 *
 */
public class UppercaseTransformation implements TransformationMethod {
    public Locale mLocale;

    public UppercaseTransformation(Context context) {
        mLocale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // A null source stays null instead of becoming a string.
        return charSequence != null ? charSequence.toString().toUpperCase(mLocale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // do nothing
    }
}
