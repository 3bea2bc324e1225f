/*
 * Converts an HTML string to its plain visible text using Android Html parsing.
 */
package app.config7;

import android.text.Html;
import android.text.Spanned;

public class HtmlStripper {
    public String stripHtml(final String html) {
        Spanned spanned = Html.fromHtml(html, 0);
        return spanned.toString();
    }
}
