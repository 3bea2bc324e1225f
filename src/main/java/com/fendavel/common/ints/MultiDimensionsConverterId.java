/*
 * Typed integer id for a multi-dimensions converter. Beside its constructor, it defines only the
 * shared NONE (-1) and DEFAULT (0) values passed to AbstractInt.
 */
package com.fendavel.common.ints;

/**
 * Represents the id of a MultiDimensionsConverter.
 * 
 * 
 */
public class MultiDimensionsConverterId extends AbstractInt<MultiDimensionsConverterId> {

    public static final MultiDimensionsConverterId NONE = new MultiDimensionsConverterId(-1);
    public static final MultiDimensionsConverterId DEFAULT = new MultiDimensionsConverterId(0);

    @Deprecated
    public MultiDimensionsConverterId(final int i) {
        super(i);
    }

}
