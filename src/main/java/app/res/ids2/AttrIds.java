/*
 * Holds three int constants; callers that read them compile in their literal values.
 */
package app.res.ids2;

public final class AttrIds {
    public static final int firstAttrId = 2130969480;

    public static final int secondAttrId = 2130969481;

    public static final int thirdAttrId = 2130969482;
}
