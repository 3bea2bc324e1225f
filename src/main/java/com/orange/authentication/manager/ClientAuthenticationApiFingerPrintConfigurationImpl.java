/*
 * Holds one flag for the deprecated fingerprint configuration: the setter stores it and the getter
 * returns it. The flag is false until the setter is called.
 */
package com.orange.authentication.manager;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFingerPrintConfiguration;

@Deprecated
public class ClientAuthenticationApiFingerPrintConfigurationImpl implements ClientAuthenticationApiFingerPrintConfiguration {

    private boolean fingerPrintMandatory;

    @Override
    public boolean isFingerPrintMandatoryForSso() {
        return fingerPrintMandatory;
    }

    @Override
    public void setFingerPrintMandatoryForSso(boolean fingerPrintMandatory) {
        this.fingerPrintMandatory = fingerPrintMandatory;
    }

}
