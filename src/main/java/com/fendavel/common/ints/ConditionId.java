/*
 * Typed int id with ZERO 0, NONE -1 and MAX Integer.MAX_VALUE constants; it also declares its own
 * class logger besides AbstractInt's.
 */
package com.fendavel.common.ints;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConditionId extends AbstractInt<ConditionId> {
  private static final Logger LOG3 = LoggerFactory.getLogger(ConditionId.class);

  public static final ConditionId ZERO = new ConditionId(0);
  public static final ConditionId NONE = new ConditionId(-1);
  public static final ConditionId MAX = new ConditionId(AbstractInt.MAX_VALUE);

  @Deprecated
  public ConditionId(int i) {
    super(i);
  }
}
