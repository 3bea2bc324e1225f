/*
 * A single constant int identifier held in a final class.
 */
package app.resources2;

public final class StyleIds {
  public static final int customBlocViewLayout = 2131558552;
}
