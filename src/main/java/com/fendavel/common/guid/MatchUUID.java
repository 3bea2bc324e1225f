/*
 * Final GUID subtype built only through a protected zero-valued constructor.
 */
package com.fendavel.common.guid;

public final class MatchUUID extends GUID
{
  protected MatchUUID()
  {
    super(0, 0);
  }
}
