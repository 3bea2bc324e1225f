/*
 * Serializable holder of two values of independent types; any two Pairs are equal when both parts
 * match, with nulls matching nulls.
 */
package com.fendavel.common.base;

import java.io.Serializable;

public class Pair<F, S> implements Serializable
{
  private F first;
  private S second;

	private static boolean nullSafeEquals(Object o1, Object o2)
  {
		// Two nulls count as equal, so a Pair holding a null part is equal to
		// itself.
		return (o1 == null ? o2 == null : o1.equals(o2));
	}


  public F getFirst()
  {
    return this.first;
  }

  public S getSecond()
  {
    return this.second;
  }

	@Override
  public boolean equals(Object obj)
  {
		boolean result = false;
		if (obj instanceof Pair) {
			Pair other = (Pair) obj;
			result = (nullSafeEquals(other.getFirst(), this.first) && nullSafeEquals(other.getSecond(), this.second));
		}
		return result;
	}

	@Override
  public int hashCode()
  {
    // The hash XORs both part hashes, null counting as 0, so a pair of two equal parts hashes to 0
    // and swapped parts hash alike.
    return	(this.first == null ? 0 : this.first.hashCode()) ^ (this.second != null ? this.second.hashCode() : 0);
	}
}
