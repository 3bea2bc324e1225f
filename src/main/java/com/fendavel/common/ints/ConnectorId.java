/*
 * Typed int id with NONE -1 and ZERO 0 constants.
 */
package com.fendavel.common.ints;

public class ConnectorId extends AbstractInt<ConnectorId>
{
  public static final ConnectorId NONE = new ConnectorId(-1);
  public static final ConnectorId ZERO = new ConnectorId(0);

  @Deprecated
  public ConnectorId(int value) {
    super(value);
  }
}
