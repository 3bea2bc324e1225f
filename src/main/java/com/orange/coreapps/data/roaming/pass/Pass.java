/*
 * A Serializable record that pairs a libellePass String with a public list of Zone entries.
 */
package com.orange.coreapps.data.roaming.pass;

import java.io.Serializable;
import java.util.List;

public class Pass implements Serializable{
	private static final long serialVersionUID = 2077728380377080072L;
	public String libellePass;
	 public List<Zone> zoneList;
}
