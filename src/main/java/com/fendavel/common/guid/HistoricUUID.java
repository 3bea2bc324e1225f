/*
 * Final GUID subtype whose one protected constructor gives zero high and low parts.
 */
package com.fendavel.common.guid;

public final class HistoricUUID extends GUID
{
  protected HistoricUUID()
  {
    super(0, 0);
  }
}
