package com.v3d.zalveren.external.bootstrap;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.v3d.zalveren.external.manager.EQUserPreferencesManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import connectivity.ConnectionListener;
import monitoring3.ZalveRenManager;

/**
 * Entry point of the application into the measurement engine. The engine runs in its own process
 * (":equalone") behind EQualOneService; this client binds to it through {@link ZalveRenManager},
 * hands out the managers by id (100 agent information ... 1300 device information) and reports
 * the connection to a {@link ConnectionListener}.
 */
public class EQualOneApiClient {

    /** Suffix of the name of the engine's process. */
    public static final String SDK_PROCESS_SUFFIX = ":equalone";

    private final ZalveRenManager mManager;

    public EQualOneApiClient(ZalveRenManager manager) {
        mManager = manager;
    }

    /**
     * Starts the connection to the engine; the listener hears onConnected, or onDisconnected with
     * the engine's state, once the engine answers.
     */
    public void connect(ConnectionListener listener) {
        mManager.addCallback(listener);
        mManager.connect();
    }

    /**
     * @return the manager of the given id, or null when the id is unknown
     */
    public Object getManager(int managerId) {
        return mManager.getManager(managerId);
    }

    /**
     * Turns the engine's data collection on or off.
     */
    public boolean enable(boolean enabled) {
        EQUserPreferencesManager preferences = (EQUserPreferencesManager) getManager(300);
        return preferences != null && preferences.setReportDataEnabled(enabled);
    }

    /**
     * @return the engine status: 0 idle, 1 DQA id accepted, 2 DQA id missing, 3 running
     */
    public int getStatus() {
        Integer status = mManager.getSession().getStatus();
        return status != null ? status : 0;
    }

    public boolean isConnected() {
        return mManager.isConnected();
    }

    /**
     * @return true when called in the engine's own process, where the application must not start
     * its own modules
     */
    public static boolean isSdkProcess(Context context) {
        String processName = processName();
        return processName != null && processName.endsWith(SDK_PROCESS_SUFFIX);
    }

    private static String processName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return length > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
