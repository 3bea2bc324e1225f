/*
 * Stores a ReportServiceClient and a UserInterfaceDataManagerClient given by the caller, with no
 * null checks. Reporting availability, which is always true, is the only behaviour this class
 * defines itself.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQVoiceManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.ReportServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

public class VoiceUserInterfaceManagerProxy implements EQVoiceManager, AvailabilityChecker {

    private final ReportServiceClient mVoiceUserInterfaceCubeConnector;
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    public VoiceUserInterfaceManagerProxy(ReportServiceClient voiceUserInterfaceCubeConnector, UserInterfaceDataManagerClient instantDataUserInterfaceAIDL) {
        mVoiceUserInterfaceCubeConnector = voiceUserInterfaceCubeConnector;
        mInstantDataUserInterfaceAIDL = instantDataUserInterfaceAIDL;
    }

    @Override
    public boolean isAvailable() {
        // This is a fixed true, and neither stored client is consulted.
        return true;
    }
}
