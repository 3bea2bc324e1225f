/*
 * Typed int id whose only constructor, protected, sets the value to 0.
 */
package com.fendavel.common.ints;

public class GroupUsageId extends AbstractInt<GroupUsageId>
{
  protected GroupUsageId()
  {
    super(0);
  }
}
