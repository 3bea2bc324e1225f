/*
 * Typed int id with NONE -1, ZERO 0 and MAX Integer.MAX_VALUE; its public constructor is
 * deprecated.
 */
package com.fendavel.common.ints;

public class InstanceId extends AbstractInt<InstanceId>
{
  public static final InstanceId NONE = new InstanceId(-1);
  public static final InstanceId ZERO = new InstanceId(0);
  public static final InstanceId MAX = new InstanceId(AbstractInt.MAX_VALUE);


  @Deprecated
  public InstanceId(int value) {
    super(value);
  }
}
