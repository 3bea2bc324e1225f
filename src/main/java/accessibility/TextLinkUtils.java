package accessibility;

import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Makes the links of a text reachable by the screen reader.
 */
public final class TextLinkUtils {

    private TextLinkUtils() {
    }

    public static void enableAccessibleLinks(TextView textView) {
        ViewCompat.enableAccessibleClickableSpanSupport(textView);
    }
}
