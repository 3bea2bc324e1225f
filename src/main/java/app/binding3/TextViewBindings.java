/*
 * Sets a TextView's text only when the new value differs from what it shows, comparing styled text
 * with equals and plain text character by character through textDiffers.
 */
package app.binding3;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindings {
    public static void setTextIfChanged(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        // The same reference, or null against an empty view, counts as unchanged.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!textDiffers(text, oldText)) {
            return; // No content changes, so don't set anything.
        }
        view.setText(text);
    }
    /**
     * Null matches only null; otherwise lengths are compared before characters, so "ab" against
     * "abc" returns true at the length check and "abc" against "abd" returns true at index 2.
     */
    public static boolean textDiffers(CharSequence one, CharSequence two) {
        if (one == null != (two == null)) {
            return true;
        } else if (one == null) {
            return false;
        }
        final int length = one.length();
        if (length != two.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (one.charAt(i) != two.charAt(i)) {
                return true;
            }
        }
        return false;
    }

}
