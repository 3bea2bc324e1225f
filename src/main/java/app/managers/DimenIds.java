package app.managers;

/**
 * Holds fixed resource ids.
 */
public final class DimenIds {
  public static final int dimenIdFirst = 2131166115;

  public static final int dimenIdSecond = 2131166159;
}
