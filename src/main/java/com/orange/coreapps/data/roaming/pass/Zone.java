/*
 * A Serializable record that pairs a libelleZonePass String with a public list of OffrePass
 * entries.
 */
package com.orange.coreapps.data.roaming.pass;

import java.io.Serializable;
import java.util.List;

public class Zone implements Serializable{

	private static final long serialVersionUID = 8458981701087440970L;
	public String libelleZonePass;
	public  List<OffrePass> offrePassList;
}
