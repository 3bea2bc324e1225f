/*
 * Decides whether an existing session still matches the current radio state of its SIM slot: the
 * network state must be the same and the session must have been updated recently.
 */
package com.v3d.zalveren.internal.services.netstat;

import app.log.LogHelper;

import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;

import kpi.provider.KpiProviderService;

public class SessionSlotMatcher {

    public final KpiProviderService radioSource;

    public SessionSlotMatcher(KpiProviderService radioSource) {
        this.radioSource = radioSource;
    }

    /**
     * Returns false for a null session or for SIM info without a slot number; otherwise it fetches
     * fresh radio data for that slot and checks it.
     */
    public boolean matchesSlot(NetworkConnectivitySession mSession) {
        Integer slotNumber = null;
        if (mSession != null) {
            slotNumber = mSession.getSimInformation().getSlotNumber();
        }
        if (slotNumber == null) {
            return false;
        }
        EQLorviNexPart radio = radioSource.fillKpiForSim(slotNumber, new EQLorviNexPart());
        return matchesRecentState(mSession, radio);
    }

    /**
     * Expects a non-null session; a mismatch in network state returns false before the age check.
     * Example: a last update 240,000 ms ago passes, while one 300,001 ms ago fails.
     */
    public final boolean matchesRecentState(NetworkConnectivitySession mSession, EQLorviNexPart radio) {
        long now = System.currentTimeMillis();
        LogHelper.verbose("V3D-EQ-NETSTAT-SLM", "Will check for " + mSession + " & " + radio + " & " + now);
        if (mSession.getLastLocationSeen().getNetState() != radio.getNetState()) {
            return false;
        }
        // the session must have been updated within the last five minutes
        long diff = now - mSession.getLastUpdatedLocation().getTimeStamp();
        return diff <= 300000L;
    }
}
