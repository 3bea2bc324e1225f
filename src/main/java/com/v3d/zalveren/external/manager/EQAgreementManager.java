package com.v3d.zalveren.external.manager;

/**
 * Helper EQ client that manages agreements (privacy and data license)
 */
public interface EQAgreementManager extends EQManagerInterface
{

    /***********************************************
     * PRIVACY
     ***********************************************/

    /**
     * Get the last known privacy version accepted by the user of the agreement
     *
     * @return privacy version
     */
    int getPrivacyVersion();


    /**
     * Check if the given privacy version is an update
     *
     * @param privacyVersion privacy version to check
     * @return true if the privacyVersion is an update, else false
     */
    boolean hasPrivacyUpdate(int privacyVersion);


    /**
     * Update the privacy version
     *
     * @param privacyVersion new version of the privacy
     */
    void updatePrivacyVersion(int privacyVersion);


    /***********************************************
     * LICENSE
     ***********************************************/

    /**
     * Get the last known license version accepted by the user of the agreement
     *
     * @return license version
     */
    int getLicenseVersion();


    /**
     * Check if the given license version is an update
     *
     * @param licenseVersion license version to check
     * @return true if the licenseVersion is an update, else false
     */
    boolean hasLicenseUpdate(int licenseVersion);


    /**
     * Update the license version
     *
     * @param licenseVersion new version of the license
     */
    void updateLicenseVersion(int licenseVersion);


}
