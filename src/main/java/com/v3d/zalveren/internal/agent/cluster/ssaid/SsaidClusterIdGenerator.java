package com.v3d.zalveren.internal.agent.cluster.ssaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.v3d.zalveren.internal.agent.cluster.ClusterIdGenerator;

/**
 * Cluster id derived from the SSAID (Settings.Secure.ANDROID_ID) of the device.
 */
public class SsaidClusterIdGenerator extends ClusterIdGenerator {

    /**
     * Thrown when the device gives no usable SSAID.
     */
    public static class InvalidSsaidException extends Exception {
        public InvalidSsaidException(String message) {
            super(message);
        }
    }

    public SsaidClusterIdGenerator(Context context, ClusterIdCallback callback) {
        super(context, callback);
    }

    /**
     * @return The cluster id computed from the SSAID
     */
    @SuppressLint("HardwareIds")
    public String computeSsaidClusterId() throws InvalidSsaidException, MissingAlgorithmException {
        String ssaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ssaid == null || ssaid.trim().isEmpty()) {
            throw new InvalidSsaidException("Invalid SSAID");
        }
        return hash(ssaid);
    }
}
