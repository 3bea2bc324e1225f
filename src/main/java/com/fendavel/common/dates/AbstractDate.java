/*
 * Immutable instant in epoch milliseconds tied to a required ETimeZone. Ordering compares only the
 * milliseconds, while equality also needs the same zone and the exact same subclass, so two dates
 * at one instant in different zones compare as 0 yet are not equal. Text goes through one
 * formatter shared by all instances.
 */
package com.fendavel.common.dates;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDate<T extends AbstractDate> implements Serializable, Comparable
{
  private static final Logger LOG = LoggerFactory.getLogger(AbstractDate.class);
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static final SimpleDateFormat MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

  private final ETimeZone timeZone;
  private final long millis;

  public AbstractDate(ETimeZone cal)
  {
    this(cal, System.currentTimeMillis());
  }

  /**
   * Rejects a null zone so formatDateTime and toString can use it unchecked; millis may be any
   * long, negative included.
   */
  public AbstractDate(ETimeZone timeZone, long millis)
  {
    if (timeZone == null) {
      throw new IllegalArgumentException("timeZone mustn't be NULL");
    }
    this.timeZone = timeZone;
    this.millis = millis;
  }

  private boolean timeZonesEqual(ETimeZone t1, ETimeZone t2)
  {
    return t1 == t2 || (t1 != null && t2 != null && t1.equals(t2));
  }

  public int compareTimes(AbstractDate other)
  {
    // A null other throws NullPointerException; for example 1000 against 2000 gives -1.
    return millis < other.millis ? -1 :
           (millis == other.millis ? 0 : 1);
  }

  public Date toDate()
  {
    return new Date(millis);
  }

  public String formatDateTime()
  {
    // the shared formatter is not thread-safe
    synchronized (DATE_FORMAT) {
      // Every instance shares this formatter, so its zone must be set on each call and before
      // format, inside the same lock.
      DATE_FORMAT.setTimeZone(timeZone.getTimeZone());
      return DATE_FORMAT.format(toDate());
    }
  }

  @Override public int compareTo(Object other)
  {
    return compareTimes((AbstractDate) other);
  }

  @Override public boolean equals(Object o2)
  {
    boolean r = false;
    if (o2 instanceof AbstractDate) {
      AbstractDate d = (AbstractDate) o2;
      if (d.millis == this.millis && timeZonesEqual(d.timeZone, this.timeZone) && (d.getClass().equals(getClass()))) {
        r = true;
      }
    }
    return r;
  }

  @Override public int hashCode()
  {
    return (int) millis;
  }

  @Override
  public String toString()
  {
    return (timeZone.name() + " " + formatDateTime());
  }
}
