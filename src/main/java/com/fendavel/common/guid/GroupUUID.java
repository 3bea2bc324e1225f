/*
 * Final GUID subtype; its only constructor is protected and sets both halves to zero.
 */
package com.fendavel.common.guid;

public final class GroupUUID extends GUID{
  protected GroupUUID()
  {
    super(0, 0);
  }
}
