/*
 * GUID subtype whose only constructor, protected, sets both halves to zero.
 */
package com.fendavel.common.guid;

public class AtmosphereResourceUUID extends GUID
{
  protected AtmosphereResourceUUID()
  {
    super(0, 0);
  }
}
