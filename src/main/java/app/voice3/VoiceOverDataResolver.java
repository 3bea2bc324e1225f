/*
 * Decides whether a call is carried over VoWiFi, VoLTE or circuit switching, based on the
 * telephony status, and passes status queries through for the classifier.
 */
package app.voice3;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import app.log.LogHelper;

public class VoiceOverDataResolver {
    private static final String LOG_TAG = "V3D-EQ-VOICE-SLM";

    public final VolteStatus telephonyStatus;

    public VoiceOverDataResolver(VolteStatus telephonyStatus) {
        this.telephonyStatus = telephonyStatus;
    }

    public VoiceOverDataType getVoiceOverDataType() {
        logCallState();

        // On the idle path, active Wi-Fi calling alone gives VOWIFI, without checking whether a
        // call is IMS.
        if (telephonyStatus.isWifiCallingActive()) {
            return VoiceOverDataType.VOWIFI;
        } else if (telephonyStatus.isVolteRegistered()) {
            return VoiceOverDataType.VOLTE;
        } else {
            return VoiceOverDataType.CIRCUIT_CALL;
        }
    }

    public VoiceOverDataType getVoiceOverDataTypeForNetwork(EQNetworkType currentNetworkType) {
        logCallState();
        // During a call, Wi-Fi calling counts only if the call is also IMS.
        if (telephonyStatus.isWifiCallingActive() && telephonyStatus.isCurrentCallIms()) {
            return VoiceOverDataType.VOWIFI;
        }
        boolean is4gAttached = currentNetworkType != null && currentNetworkType.getGeneration() == EQNetworkGeneration.NORM_4G;
        // An IMS call counts as VoLTE if VoLTE is registered or the bearer is 4G. Example: an IMS
        // call on a 4G bearer with VoLTE unregistered gives VOLTE, while a non-IMS call gives
        // CIRCUIT_CALL in every case. A null network type is treated as not 4G.
        boolean likelyVolte = (telephonyStatus.isVolteRegistered() && telephonyStatus.isCurrentCallIms())
                || (telephonyStatus.isCurrentCallIms() && is4gAttached);
        return likelyVolte ? VoiceOverDataType.VOLTE : VoiceOverDataType.CIRCUIT_CALL;
    }

    public final void logCallState() {
        LogHelper.verbose(LOG_TAG,
                "isWifiCallingAvailable() : " + telephonyStatus.isWifiCallingActive() +
                ", isVoLTECapable() : " + telephonyStatus.isCapabilityKnown() +
                ", isVolteImsRegistered() : " + telephonyStatus.isVolteRegistered() +
                ", isCurrentCallImsDetected() : " + telephonyStatus.isCurrentCallIms() +
                ", getImsRegisteredFeature() : " + telephonyStatus.getSubscriptionId());
    }

    /**
     * Reports whether capability data was available when the status object was built, not whether
     * VoLTE is registered.
     */
    public boolean isVolteCapable() {
        return telephonyStatus.isCapabilityKnown();
    }

    public boolean isWifiCallingEnabled() {
        return telephonyStatus.isWifiCallingActive();
    }

    public boolean isCurrentCallIms() {
        return telephonyStatus.isCurrentCallIms();
    }
}
