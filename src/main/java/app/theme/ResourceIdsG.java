/*
 * Holds three public int constants with fixed values and no behaviour.
 */
package app.theme;

public final class ResourceIdsG {

    public static final int quickRepliesMaxLength = 2131427369;
    public static final int idTwo = 2131427431;
    public static final int idThree = 2131427432;
}
