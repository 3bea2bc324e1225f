/*
 * A Serializable wrapper around one public map from String keys to RoamingZoneDestination values,
 * which is null until it is assigned.
 */
package com.orange.coreapps.data.roaming;

import java.io.Serializable;
import java.util.Map;

public class RoamingZoneStart implements Serializable{
	private static final long serialVersionUID = 270842878011302607L;
	// start zone -> destination prices
	public Map<String, RoamingZoneDestination> zoneStart;
}
