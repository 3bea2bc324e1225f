/*
 * Typed int id with a single ZERO constant and a deprecated constructor.
 */
package com.fendavel.common.ints;

public class ConsultationSpacePoolSetId extends AbstractInt<ConsultationSpacePoolSetId>
{
  public static final ConsultationSpacePoolSetId ZERO = new ConsultationSpacePoolSetId(0);

  @Deprecated
  public ConsultationSpacePoolSetId(int value) {
    super(value);
  }
}
