/*
 * Keeps one server string per slot in a private SharedPreferences file named by the caller, using
 * the slot number's decimal text as the key.
 */
package net.evlalix;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.LogHelper;

public class LastServerStore {

    public final int slot;

    public SharedPreferences preferences;

    public LastServerStore(Context context, String store, int slot) {
        this.slot = slot;
        preferences = context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }


    public void saveServer(String server) {
        LogHelper.verbose("V3D-BEST-SERVER", "saveBestServerUsed()");
        preferences.edit().putString(String.valueOf(slot), server).apply();
    }

    public String loadServer() {
        // Returns null when nothing was saved for this slot.
        return preferences.getString(String.valueOf(slot), null);
    }
}
