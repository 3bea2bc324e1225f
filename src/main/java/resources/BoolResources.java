package resources;

/**
 * Boolean resources of the dashboard.
 */
public final class BoolResources {
    public static final int expandedLayout = com.orange.orangeetmoi.R.bool.expandedLayout;
}
