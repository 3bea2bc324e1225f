/*
 * Saves and loads one SIM's MCC, MNC, IMSI and MSISDN in preferences, with every key suffixed by
 * the SIM's subscription id so that several SIMs never overwrite each other.
 */
package sim.identity;

import android.content.SharedPreferences;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import prefs2.PrefsStore;

public class SimCredentialStore {

    public final SimIdentifier simIdentifier;
    public final PrefsStore preferences;

    public SimCredentialStore(SimIdentifier simIdentifier, PrefsStore preferences) {
        this.simIdentifier = simIdentifier;
        this.preferences = preferences;
    }

    /**
     * Each value missing from preferences comes back as null inside the returned credentials; the
     * returned object itself is never null.
     */
    public SimCredentials load() {

        String mcc = preferences.getString(keyFor("MCC"), null);
        String mnc = preferences.getString(keyFor("MNC"), null);
        String imsi = preferences.getString(keyFor("IMSI"), null);
        String msisdn = preferences.getString(keyFor("MSISDN"), null);

        return new SimCredentials(mcc, mnc, imsi, msisdn);
    }


    public void save(SimCredentials credentials) {
        // When edit returns null nothing is stored and no error is raised; apply writes
        // asynchronously.
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putString(keyFor("MCC"), credentials.getMcc())
                    .putString(keyFor("MNC"), credentials.getMnc())
                    .putString(keyFor("IMSI"), credentials.getImsi())
                    .putString(keyFor("MSISDN"), credentials.getMsisdn()).apply();
        }
    }

    // Preference keys are scoped per subscription
    public final String keyFor(String name) {
        // For example, IMSI with subscription id 2 gives the key IMSI-2.
        return name + "-" + simIdentifier.getSubscriptionId();
    }
}
