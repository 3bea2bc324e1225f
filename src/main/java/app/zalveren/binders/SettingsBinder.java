/*
 * Exposes the reporting controller to other processes through a Binder stub. Each call fetches the
 * controller from the kernel registry under "agent_settings_manager" and forwards to it. The two
 * registration calls wrap the remote KpiOverloadInterface in a StringResolver, so the controller
 * can ask the remote side to resolve values. A failed remote call yields null rather than an
 * exception. The stub is built once in the instance initializer and returned by createBinder.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import app.agent2.ReportingController;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;
import app.log.LogHelper;
import app.resolve.StringResolver;
import ipc.settings.AgentSettings;
import ipc.settings.KpiOverloadInterface;

public class SettingsBinder extends AbstractProxy {

    {
        binder = new AgentSettings.BinderStub() {
            @Override
            public boolean registerListener(String tag, KpiOverloadInterface binder, boolean dispatch) {

                // The resolver calls across the process boundary each time the controller uses it,
                // and it keeps a reference to the remote binder for as long as the controller
                // holds the resolver.
                StringResolver resolver = new StringResolver() {
                    @Override
                    public String resolve(String bundle, String value) {
                        try {
                            return binder.queryOverload(bundle, value);
                        } catch (RemoteException e) {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                        // null is reached only after a RemoteException, which is logged as a
                        // warning and not passed on to the controller.
                        return null;
                    }
                };
                // The last argument to sendReport is null here, whereas registerCallback passes
                // the caller's priority in that position.
                return getSettingsManager().sendReport(tag, resolver, dispatch, null);
            }

            @Override
            public boolean registerCallback(String tag, KpiOverloadInterface binder, boolean parse, int priority) {

                StringResolver resolver = new StringResolver() {
                    @Override
                    public String resolve(String bundle, String value) {
                        try {
                            return binder.queryOverload(bundle, value);
                        } catch (RemoteException e) {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                        return null;
                    }
                };
                // The caller's priority is forwarded as the last argument of sendReport, together
                // with the same kind of resolver as in registerListener.
                return getSettingsManager().sendReport(tag, resolver, parse, priority);
            }

            @Override
            public boolean isReady() {
                return getSettingsManager().isAutoStart();
            }

            @Override
            public boolean clearSetting(String key) {
                // removeEntry receives null as its second argument here; hasFeature below passes
                // its flags in that position instead.
                return getSettingsManager().removeEntry(key, null);
            }

            @Override
            public boolean updateSetting(String bundle, int index, String value) {
                return getSettingsManager().storeValue(bundle, index, value);
            }

            @Override
            public boolean checkPermission(String tag, int value) {
                // checkPermission forwards both the tag and the int value to containsKey;
                // isSupported below uses the same call with null in place of the value.
                return getSettingsManager().containsKey(tag, value);
            }

            @Override
            public boolean hasFeature(String tag, int flags) {
                return getSettingsManager().removeEntry(tag, flags);
            }

            @Override
            public boolean isConnected() {
                return getSettingsManager().isReady();
            }

            @Override
            public boolean isAllowed(String key, int flags) {
                return getSettingsManager().hasPermission(key, flags);
            }

            @Override
            public void setEnabled(boolean enabled) {
                getSettingsManager().setVerbose(enabled);
            }

            @Override
            public boolean isSupported(String tag) {
                return getSettingsManager().containsKey(tag, null);
            }

            @Override
            public String getSetting(String bundle, int index) {
                return getSettingsManager().getStringValue(bundle, index);
            }

        };
    }

    public final ReportingController getSettingsManager() {
        // The controller is looked up on every call rather than cached, and the cast throws
        // ClassCastException if another type is registered under this key.
        return (ReportingController) KernelApi.getManager("agent_settings_manager");
    }

    @Override
    public Object createBinder() {
        return binder;
    }
}
