/*
 * A Serializable holder for one public list of RoamingPrice entries, which stays null until it is
 * assigned.
 */
package com.orange.coreapps.data.roaming;

import java.io.Serializable;
import java.util.List;

public class RoamingZoneDestination implements Serializable {
	private static final long serialVersionUID = 4760879021399616256L;
    public List<RoamingPrice> zoneDestinationPrice;
}
