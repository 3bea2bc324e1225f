/*
 * Holds integer index constants and three attribute id arrays; the first five constants run 0 to
 * 4, each a valid index into the five-entry attributeIds, and the last two are 0, the only valid
 * index of each one-entry array.
 */
package app.resources3;

public final class StyleableIds {
    public static final int valueFirst = 0;

    public static final int valueSecond = 1;

    public static final int valueThird = 2;

    public static final int valueFourth = 3;

    public static final int valueFifth = 4;

    public static final int valueSixth = 0;

    public static final int valueSeventh = 0;


    public static final int[] attributeIds = {
            0x1010003, 0x7f040005, 0x7f0401a0, 0x7f0401a1, 0x7f0409ba
    };
    public static final int[] optionIds = {
            0x7f04056e
    };
    public static final int[] stateIds = {
            0x7f040274
    };
}
