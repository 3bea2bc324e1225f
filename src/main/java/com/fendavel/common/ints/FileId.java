/*
 * Typed int id with NONE as -1 and ZERO as 0.
 */
package com.fendavel.common.ints;

public class FileId extends AbstractInt<FileId>
{
  public static final FileId NONE = new FileId(-1);
  public static final FileId ZERO = new FileId(0);

  @Deprecated
  public FileId(int value)
  {
    super(value);
  }
}
