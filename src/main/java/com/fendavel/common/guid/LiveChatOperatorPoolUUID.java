/*
 * GUID subtype whose single protected constructor sets high and low to zero.
 */
package com.fendavel.common.guid;

public class LiveChatOperatorPoolUUID  extends GUID
{
  protected LiveChatOperatorPoolUUID()
  {
    super(0, 0);
  }
}
