/*
 * Combines nullable readings from telephony internals into plain booleans, where null means the
 * reading could not be obtained and counts as false.
 */
package app.voice3;

import android.telephony.TelephonyManager;

import app.telephony.TelephonyInternals;

public class VolteStatus {
    public final TelephonyInternals telephony;
    /**
     * Computed once in the constructor, so it does not follow later changes in which readings are
     * available.
     */
    public final boolean capabilityKnown;

    public VolteStatus(TelephonyManager telephony) {
        this(new TelephonyInternals(telephony));
    }

    public VolteStatus(TelephonyInternals telephony) {
        this.telephony = telephony;
        this.capabilityKnown = hasCapabilityData();
    }

    public int getSubscriptionId() {
        Integer subId = telephony.getImsRegisteredFeature();
        return subId == null ? -1 : subId;
    }

    /**
     * Any one of the three IMS readings being true is enough.
     */
    public boolean isCurrentCallIms() {
        Boolean isIms = telephony.isImsCall();
        if (Boolean.TRUE.equals(isIms))
            return true;
        Boolean imsDetected = telephony.isCurrentCallImsDetected();
        Boolean imsRegistered = telephony.isImsRegistered();
        return Boolean.TRUE.equals(imsDetected) || Boolean.TRUE.equals(imsRegistered);
    }

    /**
     * The first non-null of the two VoLTE readings decides; the second is consulted only when the
     * first is null.
     */
    public boolean isVolteRegistered() {
        Boolean volteAvailable = telephony.isVolteAvailable();
        if (volteAvailable != null)
            return volteAvailable;
        Boolean volteRegistered = telephony.isVolteImsRegistered();
        return volteRegistered != null && volteRegistered;
    }

    public boolean isWifiCallingActive() {
        Boolean result = telephony.isWifiCallingAvailable();
        if (result != null)
            return result;
        return false;
    }

    public boolean isCapabilityKnown() {
        return capabilityKnown;
    }

    /**
     * Needs at least one IMS reading and at least one VoLTE reading to be non-null.
     */
    public final boolean hasCapabilityData() {
        return (telephony.isImsCall() != null
                    || telephony.isCurrentCallImsDetected() != null
                    || telephony.isImsRegistered() != null)
                && (telephony.isVolteAvailable() != null
                        || telephony.isVolteImsRegistered() != null);
    }
}
