/*
 * Describes the roaming state for a country and an mcc, where value holds a code and isRoaming is
 * true only when that code equals ISROAMING.
 */
package com.orange.coreapps.data.init;

import java.io.Serializable;

public class Roaming implements Serializable {

	public static final String ISROAMING = "O";

	private static final long serialVersionUID = 2034634003041024356L;

	private String country;

	private String mcc;

	private String value;

	public String getCountry() {
		return country;
	}

	public String getMcc() {
		return mcc;
	}

	public String getValue() {
		return value;
	}

	public boolean isRoaming(){
		// The comparison ignores case and gives false for a null value.
		return ISROAMING.equalsIgnoreCase(value);
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
