/* Stand-in for Firebase Crashlytics, a crash-reporting service that is not rebuilt: the served SDK,
   kept offline, ends the process from its own threads when it can't reach its servers. Only the
   members the app calls, written from its callers. */
package com.google.firebase.crashlytics;

/** Keeps the user id and the collection switch; nothing is reported. */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId = "";
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
