package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.logging.Logger2;

public class ViewUtils {

    /**
     * Tag used for warnings logged from this class.
     */
    public static final String LOG_TAG = "c";
    public final static String[] HTML_TAGS = {"<b>", "</b>", "<i>", "</i>"};

    /**
     * update a TextView with custom font
     * @param textView - TextView.
     * @param context - Context
     * @param attrs - Attributes
     * @param styleableId - styleable attribute array
     * @param attr - index of the font attribute in styleableId
     */
    public static void applyCustomFont(TextView textView, Context context, AttributeSet attrs, int[] styleableId, int attr) {
        String fontPath;

        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                styleableId,
                0, 0);

        try {
            fontPath = attributeArray.getString(attr);

        } finally {
            // The TypedArray is recycled even if reading the attribute throws.
            attributeArray.recycle();
        }

        boolean isInEditMode = textView.isInEditMode();
        // Fonts are skipped in edit mode, and an empty path leaves the typeface unchanged.
        if (!isInEditMode && !TextUtils.isEmpty(fontPath)) {
            try {
                Typeface customFont;
                //check that we have a specific file extension. example : Montserrat-Bold.ttf (assets/fonts/Montserrat-Bold.ttf)
                //with a dot the Typeface is loaded from the asset path, otherwise it is created by family name
                if (fontPath.toLowerCase().contains(".")) {
                    customFont = Typeface.createFromAsset(context.getAssets(), fontPath);

                } else {
                    // getTypeface() is assumed non-null here; any failure is caught and only
                    // logged.
                    customFont = Typeface.create(fontPath, textView.getTypeface().getStyle());
                }

                int style = (textView.getTypeface()).getStyle();
                // Reapplies the view's current style so bold or italic survives the font swap.
                textView.setTypeface(customFont, style);
            } catch (Exception e) {
                Logger2.instance.warn(LOG_TAG, "applyCustomFont: Error setting custom font: " + fontPath, e);
            }
        }
    }

    /**
     * Tests if message includes html tags.
     * @param message the string to test
     * @return true if text includes html tags
     */
    public static boolean containsHtmlTag(String message) {
        // Only these four literal tags are detected; attributes or other tags are not.
        for (String tag : HTML_TAGS) {
            if (message.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests if message is a big emojis only message which is shorter than 5 chars
     *
     * @param message The message details.
     * @return how many emoji represent in message 0 - 5
     */
    public static int countEmoji(String message) {
        // Length counts UTF-16 units, so a surrogate-pair emoji counts as 2 toward the limit of 5.
        int textLen = message.length();
        if (!isEmojiOnly(message) || textLen >= 5) {
            return 0;
        }

        int emoji = 0;
        for (int i = 0; i < textLen; i++) {
            // Matches single-unit emoji; pairs fall through to the surrogate branch below.
            if(isEmojiOnly("" + message.charAt(i))){
                emoji++;
            } else if(i < (textLen - 1) && Character.isSurrogatePair(message.charAt(i), message.charAt(i + 1))) {
                    emoji++;
                    // Skips the low surrogate so a pair counts as one emoji.
                    i++;
            }
        }
        return emoji;
    }

    /**
     * Verify if message contains only emoji
     * @param message the string to test
     * @return true if the whole message consists of emoji
     */
    public static boolean isEmojiOnly(String message) {
        // The whole string must match, so any non-emoji character makes this false, as does an
        // empty string.
        return message.matches(
                "(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|" +
                        "[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|" +
                        "[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|" +
                        "[\ud83c\udde6-\ud83c\uddff]{1,2}|" +
                        "[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|" +
                        "[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|" +
                        "[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|" +
                        "[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|" +
                        "[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|" +
                        "[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|" +
                        "[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)+");
    }

    public static void setRotatingImage(ImageView imageView, int drawableRes) {
        // Pivot at the view centre, one full turn per second, repeating forever until cleared.
        final Animation rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotation.setInterpolator(new LinearInterpolator());
        rotation.setFillEnabled(true);
        // Keeps the last frame if the animation stops.
        rotation.setFillAfter(true);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        imageView.setImageResource(drawableRes);
        imageView.startAnimation(rotation);
    }
}
