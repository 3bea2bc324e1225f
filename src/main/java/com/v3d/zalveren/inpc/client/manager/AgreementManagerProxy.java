/*
 * Answers license and privacy agreement queries by delegating each call to an AgreementAIDL that
 * the constructor fetches once from the CoreManager's getAgreementPlugin, so every later call goes
 * to that same object. The has...Update checks pass a version number and return the plugin's
 * verdict. The update... methods pass a version on to the plugin, and the get... methods return
 * the plugin's current versions. isAvailable answers true without asking the plugin.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQAgreementManager;
import com.v3d.zalveren.inpc.client.endpoint.AgreementAIDL;

import monitoring3.AvailabilityChecker;
import monitoring3.CoreManager;

/**
 * Agreement Manager proxy.
 */
public class AgreementManagerProxy implements EQAgreementManager, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private AgreementAIDL mAIDL;

    /**
     * Constructor.
     * @param pCoreManager Core Manager
     */
    public AgreementManagerProxy(CoreManager pCoreManager) {
        // Get AIDL object from Core Manager
        mAIDL = pCoreManager.getAgreementPlugin();
    }


    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean hasLicenseUpdate(int pLicenseVersion) {
        return mAIDL.hasLicenseUpdate(pLicenseVersion);
    }

    @Override
    public boolean hasPrivacyUpdate(int pPrivacyVersion) {
        return mAIDL.hasPrivacyUpdate(pPrivacyVersion);
    }

    @Override
    public void updateLicenseVersion(int pLicenseVersion) {
        mAIDL.updateLicenseVersion(pLicenseVersion);
    }

    @Override
    public void updatePrivacyVersion(int pPrivacyVersion) {
        mAIDL.updatePrivacyVersion(pPrivacyVersion);
    }

    @Override
    public int getLicenseVersion() {
        return mAIDL.getLicenseVersion();
    }

    @Override
    public int getPrivacyVersion() {
        return mAIDL.getPrivacyVersion();
    }

}
