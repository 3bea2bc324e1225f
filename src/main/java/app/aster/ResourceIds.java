/*
 * Holds four integer resource id constants that callers read by name; the class has no behavior.
 */
package app.aster;

/**
 * Resource ids; do not modify.
 */
@SuppressWarnings("unused")
public final class ResourceIds {

    public static final int firstResId = 2131558509;
    public static final int secondResId = 2131558849;
    public static final int thirdResId = 2131558851;
    public static final int fourthResId = 2131558852;
}
