/*
 * Final GUID subtype; the only constructor, protected, passes zero for both halves.
 */
package com.fendavel.common.guid;

public final class KnowledgeTemplateConfigurationUUID extends GUID
{
  protected KnowledgeTemplateConfigurationUUID()
  {
    super(0, 0);
  }
}
