/*
 * Integer dimension resource ids: two fixed literals and two read from the generated R class for a
 * country icon's size and padding.
 */
package app.managers;

public final class DimenIds {
  public static final int dimenIdFirst = 2131166115;

  public static final int dimenIdSecond = 2131166159;

  public static final int iconSize = com.orange.orangeetmoi.R.dimen.o2_country_icon_size;

  public static final int iconPadding = com.orange.orangeetmoi.R.dimen.o2_country_icon_padding;
}
