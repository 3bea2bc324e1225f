package com.v3d.zalveren.inpc.client.endpoint;

import android.content.Context;
import android.os.IBinder;

import java.util.concurrent.Callable;

import agreement.AgreementManagerApi;
import app.connector.ServiceClient;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

/**
 * Client of the engine's agreement manager (licence and privacy versions accepted by the user).
 * Each call goes through the binder; when the engine cannot be reached the versions read 0 and no
 * update is reported.
 */
public class AgreementAIDL extends ServiceClient {

    public AgreementManagerApi manager;

    public AgreementAIDL(Context context, TestEventFactory testEventFactory, EventFactory eventFactory) {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public String getServiceAction() {
        return "AGREEMENT_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder binder) {
        manager = AgreementManagerApi.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected() {
    }

    public int getLicenseVersion() {
        return callRemoteMethod("AGREEMENT_MANAGER", "GET_LICENSE_VERSION", () -> manager.getLicenseVersion(), 0);
    }

    public int getPrivacyVersion() {
        return callRemoteMethod("AGREEMENT_MANAGER", "GET_PRIVACY_VERSION", () -> manager.getPrivacyVersion(), 0);
    }

    public boolean hasLicenseUpdate(final int version) {
        return callRemoteMethod("AGREEMENT_MANAGER", "HAS_LICENSE_UPDATE", () -> manager.hasLicenseUpdate(version), false);
    }

    public boolean hasPrivacyUpdate(final int version) {
        return callRemoteMethod("AGREEMENT_MANAGER", "HAS_PRIVACY_UPDATE", () -> manager.hasPrivacyUpdate(version), false);
    }

    public void updateLicenseVersion(final int version) {
        callRemoteMethod("AGREEMENT_MANAGER", "UPDATE_LICENSE_VERSION", (Callable<Void>) () -> {
            manager.updateLicenseVersion(version);
            return null;
        });
    }

    public void updatePrivacyVersion(final int version) {
        callRemoteMethod("AGREEMENT_MANAGER", "UPDATE_PRIVACY_VERSION", (Callable<Void>) () -> {
            manager.updatePrivacyVersion(version);
            return null;
        });
    }
}
