package linkpreview;

import java.util.regex.Pattern;

/**
 * Links inside the text of a message.
 */
public final class LinkUtils {

    private static final Pattern MARKDOWN_LINK = Pattern.compile("\\[[^\\]]+\\]\\([^)\\s]+\\)");

    private LinkUtils() {
    }

    /** The text holds a markdown link ("[title](url)"). */
    public static boolean containsMarkdownLink(String text) {
        return text != null && MARKDOWN_LINK.matcher(text).find();
    }
}
