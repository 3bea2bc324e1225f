package com.v3d.zalveren.internal.scenario.step.shooter.constants;

import java.util.ArrayList;

/**
 * Interface defining list of needed url parameters for making shooter request
 */

public interface ShooterUrlParams {

	/**
	 * Parameter names only; the list is mutable, so any code can change it for everyone.
	 */
	final ArrayList<String> PARAM_NAMES = new ArrayList<String>(){
		{
			add("port");
			add("posttimeout");
			add("nbsocket");
			add("logsextratime");
			add("wifichannels");
			add("cpelist");
		}
	};
}
