/*
 * A Serializable bag of six public String fields, each starting as an empty string rather than
 * null unless a caller assigns null.
 */
package com.orange.coreapps.data.roaming;

import java.io.Serializable;

public class RoamingPrice implements Serializable {
	private static final long serialVersionUID = -2475767671856766524L;
	public String title = "";
    public String titleSuffxe = "";
    public String rate = "";
    public String titlePass = "";
    public String pricePass = "";
    public String idPass = "";
}
