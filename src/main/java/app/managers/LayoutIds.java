/*
 * Holds one fixed integer layout resource id as a constant.
 */
package app.managers;

public final class LayoutIds {
  public static final int layoutId = 2131101337;
}
