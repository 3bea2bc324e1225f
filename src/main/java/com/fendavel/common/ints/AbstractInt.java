/*
 * Number backed by one int, with a self-typed parameter so each id class compares against its own
 * kind. Every Number view widens that int, hashCode returns it, and equals accepts only the exact
 * same class. Subclasses call isInvalidNumber on text before parsing it.
 */
package com.fendavel.common.ints;

import com.fendavel.common.StackException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractInt<T extends AbstractInt<T>> extends Number implements Comparable
{
  public static final Integer MAX_VALUE = Integer.MAX_VALUE;

  private static final Logger LOG = LoggerFactory.getLogger(AbstractInt.class);

  private int value;

  public AbstractInt(int value)
  {
    this.value = value;
  }

  // true for missing values ("", "undefined", "null") and for non numeric ones
  protected static final boolean isInvalidNumber(String val)
  {
    boolean r = true;
    // For example -7 gives false, 7a gives true and logs an error with a stack trace, and null
    // gives true without logging.
    if ((val != null) && (!val.equals("")) && (!val.equals("undefined")) && (!val.equals("null"))) {
      if (!isDigits(val)) {
        LOG.error("Non numeric value [" + val + "]", new StackException());
      } else {
        r = false;
      }
    }
    return r;
  }

  private static boolean isDigits(String value)
  {
    boolean r = false;
    // Callers pass only non-empty text, since charAt(0) throws on an empty string.
    String val = value;
    // Allows one leading minus sign; a lone "-" leaves nothing to check and is rejected.
    if (val.charAt(0) == '-') {
      val = val.substring(1);
    }
    int l = val.length();
    int i = 0;
    for (; i < l; i++) {
      if (!Character.isDigit(val.charAt(i))) {
        break;
      }
    }
    if ((i == l) && (l > 0)) {
      r = true;
    }
    return r;
  }


  public final int compareValue(T intFirst)
  {
    // A null argument gives -1, so this sorts before null; Integer.compare avoids the overflow
    // that subtracting could cause.
    return intFirst == null ? -1 : Integer.compare(value, intFirst.intValue());
  }

  @Override public int compareTo(Object object)
  {
    // The cast checks only for AbstractInt, so another id class compares by value even though
    // equals rejects it.
    return compareValue((T) object);
  }

  @Override
  public final double doubleValue()
  {
      return value;
  }

  @Override public final boolean equals(Object object)
  {
    boolean result = false;
    if (object != null) {
      // Different classes, such as an AccountId and a FileId both holding 5, are unequal and the
      // call is logged as an error.
      if (getClass().equals(object.getClass())) {
        result = ((AbstractInt) object).value == value;
      } else {
        LOG.error("Use equals with invalid class [" + getClass().getName() + "] [" + object.getClass().getName() + "]",
              new StackException());
      }
    }
    return result;
  }

  @Override public final float floatValue()
  {
    return value;
  }

  @Override public final int hashCode()
  {
    return value;
  }

  @Override public final int intValue()
  {
    return value;
  }

  @Override public final long longValue()
  {
    return value;
  }

  @Override public final String toString()
  {
    return String.valueOf(value);
  }
}
