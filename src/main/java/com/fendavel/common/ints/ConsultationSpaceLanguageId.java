/*
 * Final typed int id with NONE -1, ZERO 0 and MAX Integer.MAX_VALUE, so no instance compares above
 * MAX.
 */
package com.fendavel.common.ints;

public final class ConsultationSpaceLanguageId extends AbstractInt<ConsultationSpaceLanguageId>
{
  public static final ConsultationSpaceLanguageId NONE = new ConsultationSpaceLanguageId(-1);
  public static final ConsultationSpaceLanguageId ZERO = new ConsultationSpaceLanguageId(0);
  public static final ConsultationSpaceLanguageId MAX = new ConsultationSpaceLanguageId(AbstractInt.MAX_VALUE);

  @Deprecated
  public ConsultationSpaceLanguageId(int value)
  {
    super(value);
  }
}
