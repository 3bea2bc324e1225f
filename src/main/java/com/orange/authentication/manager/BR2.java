/*
 * Integer ids naming bindable variables; setVariable implementations compare against them.
 */
package com.orange.authentication.manager;

public class BR2 {
    public static int all = 1;
    public static int loading = 2;
    public static int accountInfo = 3;
    public static int clickListener = 4;
}
