package com.v3d.zalveren.internal.agent.cluster;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base of the cluster id generators: derives the id from a device value through a one-way hash,
 * so that every application of the same device gets the same id without exposing the value.
 */
public abstract class ClusterIdGenerator {

    /**
     * Hash used to derive the cluster id.
     */
    public static final String ALGORITHM = "SHA-256";

    /**
     * Receives the ids that a generator produces on its own.
     */
    public interface ClusterIdCallback {
        void onClusterIdGenerated(String clusterId);
    }

    /**
     * Thrown when the hash algorithm is not available on the device.
     */
    public static class MissingAlgorithmException extends Exception {
        public MissingAlgorithmException(Throwable cause) {
            super(cause);
        }
    }

    protected final Context context;

    protected final ClusterIdCallback callback;

    protected ClusterIdGenerator(Context context, ClusterIdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param value The device value
     * @return The hexadecimal hash of the value
     */
    protected String hash(String value) throws MissingAlgorithmException {
        try {
            byte[] digest = MessageDigest.getInstance(ALGORITHM).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new MissingAlgorithmException(exception);
        }
    }
}
