/*
 * Typed int id built only by a protected constructor holding 0.
 */
package com.fendavel.common.ints;

public class LiveChatPredefinedAnswerCategoryId extends AbstractInt<LiveChatPredefinedAnswerCategoryId>
{
  protected LiveChatPredefinedAnswerCategoryId()
  {
    super(0);
  }
}
