/*
 * Maps integer transaction ids to waiting listeners in one static table, so a listener stored with
 * setListener can later be fetched or removed by the same id.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

import java.util.Hashtable;

public class PendingResultRegistry {
	
	private static Hashtable<Integer, ClientAuthenticationApiListener> listeners;


	public static ClientAuthenticationApiListener getListener(int transId){
		if (listeners != null && listeners.get(transId) != null) {
			return listeners.get(transId);
		}
		return null;
	}
	


	public static void setListener(int transId, ClientAuthenticationApiListener anyCB) {
		if(listeners == null) {
			listeners = new Hashtable<>();
		}
		// Hashtable rejects null values, so passing a null listener throws NullPointerException
		// here.
		listeners.put(transId, anyCB);
	}
	
	
	

	public static void removeListener(int transId) {

		if(listeners==null) {
			listeners = new Hashtable<>();
		}

		listeners.remove(transId);
	}

}
