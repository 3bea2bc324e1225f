package app.managers2;

/**
 * Android view ids; changing a value without regenerating resources points lookups at the wrong
 * view.
 */
public final class ViewIds {
    public static final int viewIdA = 0x7f0703ad;
    public static final int viewIdB = 0x7f070414;
    public static final int viewIdC = 0x7f070415;
    public static final int viewIdD = 0x7f070418;
}
