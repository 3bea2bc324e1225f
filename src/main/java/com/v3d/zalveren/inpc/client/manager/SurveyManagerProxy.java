/*
 * Stores a SurveyManagerClient at construction and, beyond holding it, only answers isAvailable.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

import monitoring3.AvailabilityChecker;

import app.manager.client.SurveyManagerClient;

/**
 * Survey Manager proxy.
 */
public class SurveyManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private SurveyManagerClient mSurveyManagerAIDLProxy;

    /**
     * Constructor.
     * @param pSurveyManagerAIDLProxy AIDL proxy
     */
    public SurveyManagerProxy(SurveyManagerClient pSurveyManagerAIDLProxy) {
        // Store AIDL object
        mSurveyManagerAIDLProxy = pSurveyManagerAIDLProxy;
    }

    /**
     * Always returns true, so the answer does not depend on the stored client.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
