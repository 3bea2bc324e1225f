package com.fendavel.common.intermodule.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps a name string that alone drives equality, hashing and toString; equals and hashCode need a
 * non-null name on both sides, otherwise they throw NullPointerException.
 */
public class IntermoduleAPIName
{
  private static final Logger LOG = LoggerFactory.getLogger(IntermoduleAPIName.class);
  private String name;

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof IntermoduleAPIName ? ((IntermoduleAPIName) obj).name.equals(name) : false;
  }

  @Override
  public int hashCode()
  {
    return name.hashCode();
  }

  @Override
  public String toString()
  {
    return name;
  }
}
