/*
 * Assigns a fixed integer id to each binding variable name, from 0 for _all up to 8, so bindings
 * can refer to variables by number.
 */
package com.orange.authentication.manager;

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
}
