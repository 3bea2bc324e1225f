/*
 * Exposes the agreement manager to other processes through a Binder stub. Each remote call looks
 * up the manager in the kernel registry by key at call time and forwards its argument and result
 * unchanged. Calls therefore work only while a manager is registered under "agreement_manager".
 * createBinder hands out the single stub built in the instance initializer.
 */
package app.zalveren.binders;

import com.v3d.zalveren.external.manager.EQAgreementManager;

import agreement.AgreementManagerApi;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;

public class AgreementBinder extends AbstractProxy {

    {
        // The stub is built once per instance in the initializer, so it already exists by the time
        // createBinder is called.
        binder = new AgreementManagerApi.Stub() {
            @Override
            public int getLicenseVersion() {
                return getAgreementManager().getLicenseVersion();
            }

            @Override
            public int getPrivacyVersion() {
                return getAgreementManager().getPrivacyVersion();
            }

            @Override
            public boolean hasLicenseUpdate(int version) {
                return getAgreementManager().hasLicenseUpdate(version);
            }

            @Override
            public boolean hasPrivacyUpdate(int version) {
                return getAgreementManager().hasPrivacyUpdate(version);
            }

            @Override
            public void updateLicenseVersion(int version) {
                getAgreementManager().updateLicenseVersion(version);
            }

            @Override
            public void updatePrivacyVersion(int version) {
                getAgreementManager().updatePrivacyVersion(version);
            }
        };
    }

    public final EQAgreementManager getAgreementManager() {
        // The lookup runs on every call, and the cast throws ClassCastException if another type is
        // registered under this key.
        return (EQAgreementManager) KernelApi.getManager("agreement_manager");
    }

    @Override
    public Object createBinder() {
        return binder;
    }
}
