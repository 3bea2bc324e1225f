/*
 * Serializable result holding a Searchable value with a short score and a float match score;
 * XStream aliases it as PairSearchResultWithOptionalId and marks all three fields as attributes.
 * toString gives, for example, Score:3 ScoreMatch:0.5 Value:x.
 */
package com.fendavel.common.composition;

import com.fendavel.common.interfaces.Searchable;
import com.fendavel.common.ints.AbstractInt;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

@XStreamAlias("PairSearchResultWithOptionalId")
public final class PairSearchResultWithOptionalId<T extends Searchable, U extends AbstractInt<U>> implements Serializable
{
  private @XStreamAsAttribute T value;
  private @XStreamAsAttribute short score;
  private @XStreamAsAttribute float scoreMatch;

  @Override
  public String toString()
  {
    return "Score:"+ score +
        " ScoreMatch:"+ scoreMatch +
        " Value:"+ value;
  }
}
