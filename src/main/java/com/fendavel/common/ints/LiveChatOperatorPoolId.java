/*
 * Typed int id whose protected no-argument constructor sets the value 0.
 */
package com.fendavel.common.ints;

public class LiveChatOperatorPoolId extends AbstractInt<LiveChatOperatorPoolId>
{
  protected LiveChatOperatorPoolId()
  {
    super(0);
  }
}
