/*
 * Typed int id with NONE at -1 and ZERO at 0.
 */
package com.fendavel.common.ints;

public class KnowledgeId extends AbstractInt<KnowledgeId>
{
  public static final KnowledgeId NONE = new KnowledgeId(-1);
  public static final KnowledgeId ZERO = new KnowledgeId(0);

  @Deprecated
  public KnowledgeId(int value)
  {
    super(value);
  }
}
