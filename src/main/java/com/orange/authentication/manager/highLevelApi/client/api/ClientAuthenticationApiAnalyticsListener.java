package com.orange.authentication.manager.highLevelApi.client.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An interface to implement in order to plug an analytics listener that will be notified of probe events.
 */
public interface ClientAuthenticationApiAnalyticsListener {

    /**
     * Keys meant for the extraInfo bundle that describe how the user signed in; they do not depend
     * on the event name.
     */
    String extraInfo_explicitWithEmail = "explicitWithEmail";
    String extraInfo_explicitWithMobileConnect = "explicitWithMobileConnect";
    String extraInfo_explicitWithEmailAndFingerPrint = "explicitWithEmailAndFingerPrint";
    String extraInfo_explicitWithMsisdn = "explicitWithMsisdn";
    String extraInfo_explicitWithMsisdnAndFingerPrint = "explicitWithMsisdnAndFingerPrint";
    String extraInfo_historical = "historical";

    /**
     * An authentication event occurred; this method provides authentication info to a plugged analytics system.
     *
     * @param event the authentication event.
     * @param extraInfo the optional info, for example an extra connection context (i.e extraInfo_explicitWith**),
     *                  it does not depend on the main event.
     */
    void authenticationEventDidOccur(@NonNull String event, @Nullable Bundle extraInfo);
}
