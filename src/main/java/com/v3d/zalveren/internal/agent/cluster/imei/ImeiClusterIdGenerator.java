package com.v3d.zalveren.internal.agent.cluster.imei;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.v3d.zalveren.internal.agent.cluster.ClusterIdGenerator;

import permission.PermissionChecker;

/**
 * Cluster id derived from the IMEI of the device.
 */
public class ImeiClusterIdGenerator extends ClusterIdGenerator {

    /**
     * Thrown when the device gives no usable IMEI.
     */
    public static class InvalidImeiException extends Exception {
        public InvalidImeiException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when the phone state permission is not granted.
     */
    public static class MissingPermissionException extends Exception {
        public MissingPermissionException(String message) {
            super(message);
        }
    }

    private final PermissionChecker checker;

    public ImeiClusterIdGenerator(Context context, PermissionChecker checker, ClusterIdCallback callback) {
        super(context, callback);
        this.checker = checker;
    }

    /**
     * @return The cluster id computed from the IMEI
     */
    public String computeImeiClusterId() throws InvalidImeiException, MissingPermissionException, MissingAlgorithmException {
        if (!checker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            throw new MissingPermissionException(Manifest.permission.READ_PHONE_STATE);
        }
        String imei = readImei();
        if (imei == null || !imei.matches("\\d{14,16}") || imei.matches("0+")) {
            throw new InvalidImeiException("Invalid IMEI");
        }
        return hash(imei);
    }

    /**
     * Computes the id again and hands it to the callback; nothing is reported when it fails.
     */
    public void reportClusterId() {
        try {
            String clusterId = computeImeiClusterId();
            if (callback != null) {
                callback.onClusterIdGenerated(clusterId);
            }
        } catch (InvalidImeiException | MissingPermissionException | MissingAlgorithmException ignore) {
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String readImei() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
        } catch (SecurityException exception) {
            return null;
        }
    }
}
