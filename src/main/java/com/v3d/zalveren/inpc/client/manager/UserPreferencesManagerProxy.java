/*
 * Implements the user-preference manager by forwarding the report-data getter and its two setters,
 * one general and one for roaming, to the wrapped UserPrefsManagerClient. Their boolean results
 * are returned unchanged, and availability is always reported as true.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQUserPreferencesManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.UserPrefsManagerClient;

public class UserPreferencesManagerProxy implements EQUserPreferencesManager, AvailabilityChecker {

    private UserPrefsManagerClient mUserPreferencesManagerAIDLProxy;

    public UserPreferencesManagerProxy(UserPrefsManagerClient userPreferencesManagerAIDLProxy) {
        this.mUserPreferencesManagerAIDLProxy = userPreferencesManagerAIDLProxy;
    }

    @Override
    public boolean isReportDataEnabled() {
        return mUserPreferencesManagerAIDLProxy.isReportDataEnabled();
    }

    @Override
    public boolean setReportDataEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setReportDataEnabled(enabled);
    }

    @Override
    public boolean setReportDataEnabledInRoaming(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setReportDataEnabledInRoaming(enabled);
    }

    @Override
    public boolean isAvailable() {
        // This is a fixed value, independent of the wrapped client.
        return true;
    }
}
