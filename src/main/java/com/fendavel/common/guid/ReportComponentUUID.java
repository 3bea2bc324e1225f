/*
 * GUID subtype; its only constructor is protected and starts both halves at zero.
 */
package com.fendavel.common.guid;

public class ReportComponentUUID extends GUID
{
  protected ReportComponentUUID()
  {
    super(0, 0);
  }
}
