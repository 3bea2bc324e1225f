/*
 * Constant int identifiers, held in a final class, referenced by field name.
 */
package app.resources2;

public final class DimensionIds {
  public static final int textErrorColor = 2131099725;

  public static final int usagesBlocBackgroundColor = 2131099975;
}
