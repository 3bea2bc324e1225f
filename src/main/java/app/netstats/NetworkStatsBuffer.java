package app.netstats;

import android.app.usage.NetworkStats;

import org.json.JSONArray;

import app.log.LogHelper;

/**
 * Holds network stats as a json array and writes them to the log on flush.
 */
public class NetworkStatsBuffer
{
    public JSONArray buffer;

    public final String tag;

    public NetworkStatsBuffer(String tag)
    {
        this.tag = tag;
    }

    public synchronized void flush()
    {
        if (buffer != null)
        {
            // The log tag is the buffer tag upper-cased, so "wifi" logs under "AUTO-DATA-WIFI".
            LogHelper.verbose("AUTO-DATA-" + tag.toUpperCase(), buffer.toString());
            // Dropping the array after logging means a second flush without new data logs nothing.
            buffer = null;
        }
    }

    public synchronized void add(NetworkStats.Bucket bucket, int state, String label)
    {
        // Intentionally does nothing.
    }
}
