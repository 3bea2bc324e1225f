package app.theme;

import com.orange.orangeetmoi.R;

/** Descriptions of a whole structured content message. */
public final class StructuredStrings {
    public static final int structuredContentDescription = R.string.announcement;
    public static final int structuredContentItemsCount = R.string.elements_count;
}
