/*
 * Final GUID subtype whose only constructor, protected, passes zero for both halves.
 */
package com.fendavel.common.guid;

public final class ConfigurationUUID extends GUID
{
  protected ConfigurationUUID()
  {
    super(0, 0);
  }

}
