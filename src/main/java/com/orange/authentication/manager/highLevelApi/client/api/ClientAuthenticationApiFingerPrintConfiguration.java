package com.orange.authentication.manager.highLevelApi.client.api;

/*
This class can be used to define how SSO/FP on error dialog works on your authentication flow
 */
@Deprecated
public interface ClientAuthenticationApiFingerPrintConfiguration {
    /**
     * Set to true if you want an SSO/FP Failure Dialog to be displayed when low level authentication layer
     * returns errors like "translation" like: Fingerprint not set on device, Invalid Fingerprint nor
     * expired one, etc...
     *
     * @param pFingerPrintMandatoryForSso true if fingerprint mandatory and dialog has to be displayed if SSO/FP fails, else please set false.
     */
    @Deprecated
    void setFingerPrintMandatoryForSso(boolean pFingerPrintMandatoryForSso);

    /**
     * @return isFingerPrintMandatoryForSso is set to yes a Dialog will be displayed if sso/fp error code is returned.
     */
    @Deprecated
    boolean isFingerPrintMandatoryForSso();
}
