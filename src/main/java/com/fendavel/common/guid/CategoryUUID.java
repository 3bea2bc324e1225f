/*
 * GUID subtype; its single protected constructor starts high and low at zero.
 */
package com.fendavel.common.guid;

public class CategoryUUID extends GUID
{
  protected CategoryUUID()
  {
    super(0, 0);
  }
}
