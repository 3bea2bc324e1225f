/*
 * Wraps a list of sessions; the list passed in is stored as is, so both references see the same
 * changes.
 */
package com.v3d.zalveren.internal.services.netstat;

import java.util.ArrayList;

public class SessionList {

    public final ArrayList<NetworkConnectivitySession> sessions;

    public SessionList(ArrayList<NetworkConnectivitySession> sessions) {
        this.sessions = sessions;
    }

    public ArrayList<NetworkConnectivitySession> getSessions() {
        return sessions;
    }
}
