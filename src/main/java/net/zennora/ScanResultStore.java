package net.zennora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The last Wi-Fi scan results, shared by the scanner that saves them and the KPI providers that
 * read them.
 */
public class ScanResultStore {

    private static final ScanResultStore INSTANCE = new ScanResultStore();

    private volatile List<WifiAccessPoint2> results = Collections.emptyList();

    public static ScanResultStore getInstance() {
        return INSTANCE;
    }

    public void save(List<WifiAccessPoint2> scanResults) {
        results = scanResults != null ? Collections.unmodifiableList(new ArrayList<>(scanResults)) : Collections.<WifiAccessPoint2>emptyList();
    }

    public List<WifiAccessPoint2> getResults() {
        return results;
    }
}
