/*
 * Typed int id whose one shared constant is ZERO, holding 0.
 */
package com.fendavel.common.ints;

public class ConsultationSpacePoolId extends AbstractInt<ConsultationSpacePoolId>
{
  public static final ConsultationSpacePoolId ZERO = new ConsultationSpacePoolId(0);

  @Deprecated
  public ConsultationSpacePoolId(int value)
  {
    super(value);
  }
}
