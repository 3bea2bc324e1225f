/*
 * Typed integer id for matching-group categories. Beside its constructor, the class adds three
 * shared constants to AbstractInt: none (-1), default (0) and unknown, which holds
 * AbstractInt.MAX_VALUE.
 */
package com.fendavel.common.ints;

/**
 * Category of a matching group.
 * 
 * 
 */
public class MatchingGroupCategoryId extends AbstractInt<MatchingGroupCategoryId> {

    public static final MatchingGroupCategoryId NONE = new MatchingGroupCategoryId(-1);
    public static final MatchingGroupCategoryId DEFAULT = new MatchingGroupCategoryId(0);
    public static final MatchingGroupCategoryId UNKNOWN = new MatchingGroupCategoryId(AbstractInt.MAX_VALUE);

    @Deprecated
    public MatchingGroupCategoryId(final int i) {
        super(i);
    }

}
