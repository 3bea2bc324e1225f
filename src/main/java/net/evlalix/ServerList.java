package net.evlalix;

import app.log.LogHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Orders candidates with the last winner first, then a random sample.
 */
public class ServerList {

    public final LastServerStore lastServerStore;

    public final ArrayList<URL> servers;

    public ServerList(LastServerStore store, ArrayList<URL> servers) {
        this.lastServerStore = store;
        // Copied, because getOrderedServers shuffles and removes entries.
        this.servers = new ArrayList<URL>(servers);
    }

    public ArrayList<URL> getOrderedServers() {
        // Returns the internal list itself, not a copy.
        if (servers.size() == 1) {
            // If 1 server return it, no more list management needed
            // No selection needed either
            return servers;
        }
        // Find the last successful server
        String lastBestServerUrlString = lastServerStore.loadServer();
        URL lastBestServer = null;
        ArrayList<URL> orderedServers = new ArrayList<>(5);

        try {
            if (lastBestServerUrlString != null) {

                LogHelper.debug("V3D-BEST-SERVER", "Adding last best server : " + lastBestServerUrlString);
                URL lastBestServerUrl = new URL(lastBestServerUrlString);
                orderedServers.add(lastBestServerUrl);
                // Key rebuilt as scheme and host so it matches pool entries that have no port; a
                // pool entry with a path or port will not match.
                lastBestServer = new URL(lastBestServerUrl.getProtocol() + "://" + lastBestServerUrl.getHost());
            }
        } catch (MalformedURLException e) {
            // Continue
        }

        // Remove the last best server from the pool, it is already first in the result.
        boolean lastBestServerRemoved = servers.remove(lastBestServer);

        // Fill the result with random servers, up to 5 in total
        if (servers.size() > 0) {
            // Total stays at most 5, e.g. 8 servers left and 1 saved gives 4. If the saved server
            // was not removed and only one remains, this gives 0.
            int numberOfServersToSelect = computeSampleSize(servers.size(), 5, orderedServers.size());
            // Shuffling changes the stored pool order for later calls.
            Collections.shuffle(servers);
            ArrayList<URL> selectedServers = new ArrayList<>(servers.subList(0, numberOfServersToSelect));
            orderedServers.addAll(selectedServers);
        }

        if (lastBestServerRemoved) {
            servers.add(lastBestServer);
        }

        return orderedServers;
    }

    /**
     * @param serverListSize : Number of servers in the list to select from
     * @param numberOfServers : number of servers to select
     * @param numberOfServersInResult : number of servers that have been set in the result (lastServer)
     * @return number of servers to select
     */
    public int computeSampleSize(int serverListSize, int numberOfServers, int numberOfServersInResult) {
        // min(list size, wanted) minus entries already placed; can be 0.
        return Math.min(serverListSize, numberOfServers) - numberOfServersInResult;
    }
}
