/*
 * Fixed integer ids for bindable property names, numbered 0 to 10 with _all at 0, so code can
 * refer to a property by constant instead of by string.
 */
package com.orange.ob1;

public class BR {
  public static final int _all = 0;

  public static final int clickListenerOtherAcount = 1;

  public static final int contractInfos = 2;

  public static final int isOrangeDesign = 3;

  public static final int elbedexModel = 4;

  public static final int mlbInstallTutoFragment = 5;

  public static final int offerName = 6;

  public static final int publicLineNumber = 7;

  public static final int ssoaccount = 8;

  public static final int title = 9;

  public static final int subtitle = 10;
}
