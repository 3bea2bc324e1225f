package carrousel;

/**
 * View ids of a carrousel item (carrousel_item layout).
 */
public final class ResourceIds {
    public static final int rootLayout = com.orange.orangeetmoi.R.id.rootLayout;
    public static final int avatar = com.orange.orangeetmoi.R.id.avatar;
    public static final int title = com.orange.orangeetmoi.R.id.title;
    public static final int selection = com.orange.orangeetmoi.R.id.selection;
    public static final int guideline = com.orange.orangeetmoi.R.id.guideline;
}
