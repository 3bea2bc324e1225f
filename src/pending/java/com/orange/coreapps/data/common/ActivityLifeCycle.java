package com.orange.coreapps.data.common;

import android.app.Activity;

import com.orange.coreapps.util.Logger;

/**
 * Gestion des différent état de l'application
 */
public class ActivityLifeCycle {

    /**
     * Static, process-wide state: shared by all activities and reset when the process dies.
     */
    private static final String TAG = "ActivityLifeCycle";

    /**
     * Holds the hash code of the last foreground activity; 0 means none is recorded.
     */
    private static Integer sLastActivity = 0;

    /**
     * Le contexte est perdu
     */
    private static boolean sContextLost = false;

    /**
     * Vrai si on est en background
     */
    private static boolean sInBackground = true;

    public static void inBackground() {
        sInBackground = true;
	}

    public static boolean isAlive() {
        return !sInBackground;
	}

	/**
	 * Permet de savoir si l'activité passée en paramètre est la dernière activité passée au premier plan
     */
	public static boolean isComingFromBackround(Activity activity) {
        // The activity must not be null, or hashCode throws.
        Logger.debug(TAG, String.format("isComingFromBackround this = %s but last = %s", activity.hashCode(), sLastActivity));
        // Compares hash codes only, so two distinct activities with equal hash codes would also
        // match.
        return activity.hashCode() == sLastActivity;
	}

    public static boolean isContextLost() {
        return sContextLost;
    }

    public static void setContextLost(boolean contextLost) {
        sContextLost = contextLost;
    }

    /**
     * Clears the recorded activity but leaves sInBackground unchanged.
     */
    public static void setForeground() {
        sLastActivity = 0;
    }

    public static void setForeground(Activity activity) {
        Logger.debug(TAG, String.format("setForeground this = %s ", activity.hashCode()));
        sLastActivity = activity.hashCode();
        sInBackground = false;
	}
    
}
