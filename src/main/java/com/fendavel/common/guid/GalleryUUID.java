/*
 * GUID subtype built only through a protected constructor with zero halves.
 */
package com.fendavel.common.guid;

public class GalleryUUID extends GUID
{
  protected GalleryUUID()
  {
    super(0, 0);
  }
}
