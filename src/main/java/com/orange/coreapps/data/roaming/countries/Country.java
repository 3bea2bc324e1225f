/*
 * A Serializable record of a country in public fields. Its strings start empty, id starts at -1
 * and flag starts at 0 until callers assign them.
 */
package com.orange.coreapps.data.roaming.countries;

import java.io.Serializable;

public class Country implements Serializable {

	private static final long serialVersionUID = -3870932656644260991L;

	public String abbr = "";

    public String enName = "";

    public int id = -1;

    public String frName = "";

    public String zone = "";

    public String countryCodeNumber = "";

    public int flag;

}
