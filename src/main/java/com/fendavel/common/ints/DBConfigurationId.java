/*
 * Typed int id with ZERO 0, NONE -1 and MAX at Integer.MAX_VALUE; construction is deprecated.
 */
package com.fendavel.common.ints;

public class DBConfigurationId extends AbstractInt<DBConfigurationId>
{
  public static final DBConfigurationId ZERO = new DBConfigurationId(0);
  public static final DBConfigurationId NONE = new DBConfigurationId(-1);
  public static final DBConfigurationId MAX = new DBConfigurationId(AbstractInt.MAX_VALUE);

  @Deprecated
  public DBConfigurationId(int value)
  {
    super(value);
  }
}
