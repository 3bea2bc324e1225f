/*
 * Exposes the agent controller to other processes through an AgentInformationManager Binder stub.
 * Each remote method fetches the controller from the kernel registry under "agent_info_manager"
 * and forwards to it, converting between IPC types and the controller's types. Enums cross the
 * boundary as ordinals and are rebuilt with enumAt, while live data and step details travel inside
 * Bundles. Controller errors reach remote listeners as ErrorParcel objects. Remote callbacks are
 * wrapped in local adapters that log and swallow RemoteExceptions, so a client that has gone away
 * does not throw into the controller. The stub is created once in the instance initializer and
 * returned by createBinder.
 */
package app.zalveren.binders;

import android.os.Bundle;
import android.os.RemoteException;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.EQAnonymousFilter;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.external.manager.result.data.full.EQLiveData;
import com.v3d.zalveren.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.exception.ErrorParcel;

import java.util.ArrayList;
import java.util.List;

import agent.ipc.AgentInformationManager;
import agent.ipc.ConfigurationListener;
import agent.ipc.CouponListener;
import app.agent2.AgentController;
import app.binder.AbstractProxy;
import app.config3.ConfigurationCallback;
import app.kernel.KernelApi;
import app.log.LogHelper;

public class ZalveRenBinder extends AbstractProxy {

    public CouponListener listener;
    {
        binder = new AgentInformationManager.Stub() {

            @Override
            public void registerResultCallback(String folder, CouponListener callback) {
                // Only the most recent callback is kept in the field; each request still reports
                // to the callback passed with it.
                ZalveRenBinder.this.listener = callback;
                // The adapter turns the controller's result events into calls on the remote
                // callback. A RemoteException raised while reaching the client is logged at error
                // level and not rethrown.
                app.coupon.CouponListener listener = new app.coupon.CouponListener() {
                    @Override
                    public void onError(EQTechnicalException exception) {
                        try {
                            // Errors reach the callback passed with this request.
                            callback.onError(new ErrorParcel(exception));
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            callback.onSuccess();
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }
                };

                // The controller receives only the local adapter, so it reaches the remote
                // callback solely through that adapter.
                getAgentInfoManager().sendRequest(folder, listener);

            }

            @Override
            public List<Bundle> getBundleList() {
                List<EQOnClickStepDetail> steps = getAgentInfoManager().getOnClickSteps();
                // A null step list is treated as empty, so the client receives an empty list and
                // never null.
                if (steps == null) {
                    steps = new ArrayList<>();
                }
                final ArrayList<Bundle> list = new ArrayList<>(steps.size());

                // Each step is wrapped in its own Bundle as a Serializable under the "DATA" key,
                // so the client must read that key with the same class. For example, three steps
                // give three Bundles in the controller's order.
                for (EQOnClickStepDetail detail : steps) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA", detail);
                    list.add(bundle);
                }

                return list;
            }

            @Override
            public int[] getFilterIds() {
                List<EQAnonymousFilter> eqFilters = getAgentInfoManager().getAnonymousFilters();
                int[] filters = new int[eqFilters.size()];
                for (int i = 0; i < eqFilters.size(); i++) {
                    // Filters cross as ordinals, so both sides must share the EQAnonymousFilter
                    // declaration order; controller filters with ordinals 2 and 0 reach the client
                    // as {2, 0}.
                    filters[i] = eqFilters.get(i).ordinal();
                }
                return filters;
            }

            @Override
            public int getClusterStatus() {
                ClusterStatus clusterStatus = getAgentInfoManager().getClusterStatus();
                if (clusterStatus != null) {
                    return clusterStatus.ordinal();
                } else {
                    // -1 means that no status is available, because every real ordinal is zero or
                    // greater.
                    return -1;
                }

            }

            @Override
            public Bundle getDetailsForIds(int from, int[] filterColumns) {
                EQLiveDataEnum[] filters = new EQLiveDataEnum[filterColumns.length];

                // Each column index is mapped back to an EQLiveDataEnum by ordinal. An
                // out-of-range index makes enumAt throw IllegalArgumentException before the
                // controller is queried.
                for (int i = 0; i < filterColumns.length; i++) {
                    filters[i] = enumAt(EQLiveDataEnum.values(), filterColumns[i]);
                }

                // The from value is passed through unchanged together with the decoded filters,
                // and the result is wrapped under "BUNDLE_KEY_LIVE_DATA" by liveDataBundle.
                return liveDataBundle(getAgentInfoManager().getLiveData(from, filters));
            }

            @Override
            public Bundle getReport(int[] filterColumns) {
                EQLiveDataEnum[] filters = new EQLiveDataEnum[filterColumns.length];

                for (int i = 0; i < filterColumns.length; i++) {
                    filters[i] = enumAt(EQLiveDataEnum.values(), filterColumns[i]);
                }

                // This uses the same decoding as getDetailsForIds but has no start value, so only
                // the decoded types select the live data.
                return liveDataBundle(getAgentInfoManager().getLiveDataByType(filters));
            }

            @Override
            public boolean hasIds(int[] ids) {
                EQAnonymousFilter[] filters = new EQAnonymousFilter[ids.length];

                for (int i = 0; i < ids.length; i++) {
                    // Ids are decoded as EQAnonymousFilter ordinals; any one out of range throws
                    // IllegalArgumentException before matchesFilters runs.
                    filters[i] = enumAt(EQAnonymousFilter.values(), ids[i]);
                }
                return getAgentInfoManager().matchesFilters(filters);
            }

            @Override
            public void addListener(final ConfigurationListener listener) {
                // The adapter sends both technical and functional errors to the listener's single
                // onError, sends the received configuration's version to onDelayChanged, and sends
                // completion to onConfigured.
                ConfigurationCallback confListener = new ConfigurationCallback() {
                    @Override
                    public void onTechnicalError(EQTechnicalException error) {
                        try {
                            listener.onError(new ErrorParcel(error));
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }

                    @Override
                    public void onFunctionalError(EQFunctionalException error) {
                        try {
                            listener.onError(new ErrorParcel(error));
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }

                    @Override
                    public void onConfigurationReceived(ServerConfiguration configuration) {
                        try {
                            // Only the configuration's version reaches the client, not the
                            // configuration itself.
                            listener.onDelayChanged(configuration.getConfiguration().getVersion());
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }

                    @Override
                    public void onDone() {
                        try {
                            listener.onConfigured();
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }
                };
                getAgentInfoManager().unregisterListener(confListener);
            }

            @Override
            public void removeListener(final ConfigurationListener listener) {
                ConfigurationCallback confListener = new ConfigurationCallback() {
                    @Override
                    public void onTechnicalError(EQTechnicalException error) {
                        try {
                            listener.onError(new ErrorParcel(error));
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }

                    @Override
                    public void onFunctionalError(EQFunctionalException error) {
                        try {
                            listener.onError(new ErrorParcel(error));
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }

                    @Override
                    public void onConfigurationReceived(ServerConfiguration configuration) {
                        try {
                            listener.onDelayChanged(configuration.getConfiguration().getVersion());
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }

                    @Override
                    public void onDone() {
                        try {
                            listener.onConfigured();
                        } catch (RemoteException ex) {
                            LogHelper.error("ProxyBinder", ex.getMessage());
                        }
                    }
                };
                getAgentInfoManager().registerListener(confListener);
            }

            @Override
            public boolean isEnabledFor(int connexionElement, int service) {
                // The first argument is decoded as an EQService and the second as an
                // EQServiceMode; canConnect decodes its two ints in the opposite order, so callers
                // must match each method's order.
                return getAgentInfoManager().isServiceActive(enumAt(EQService.values(), connexionElement), enumAt(EQServiceMode.values(), service));
            }

            @Override
            public int getRetryCount() {
                return getAgentInfoManager().getActiveServiceCount();
            }

            @Override
            public void setFolder(String mail) {
                // The string is stored as the cluster ID, which getClusterId reads back from the
                // controller.
                getAgentInfoManager().setClusterId(mail);
            }

            @Override
            public String getLastMessage() {
                // The URL crosses the boundary in its string form.
                return getAgentInfoManager().getBackupServerURL().toString();
            }

            @Override
            public boolean isConnected() {
                return getAgentInfoManager().isDataEnabled();
            }

            @Override
            public boolean isEnabled() {
                return getAgentInfoManager().isSynchronized();
            }

            @Override
            public int getRefreshInterval() {
                // The license state crosses as its ordinal, so the client must decode it with the
                // same enum declaration order.
                return getAgentInfoManager().getLicenseState().ordinal();
            }

            @Override
            public int getPriority() {
                return  getAgentInfoManager().getUploadInterval();
            }

            @Override
            public boolean isRoaming() {
                return getAgentInfoManager().isSurveyEnabled();
            }

            @Override
            public int getState() {
                return getAgentInfoManager().getTimeout();
            }

            @Override
            public int getErrorCode() {
                return getAgentInfoManager().getLastErrorCode();
            }

            @Override
            public String getAgentVersion() {
                return getAgentInfoManager().getAgentVersion();
            }

            @Override
            public String getClusterId() {
                return getAgentInfoManager().getClusterId();
            }

            @Override
            public int getConfigurationId() {
                return getAgentInfoManager().getConfigurationId();
            }

            @Override
            public long getConfigurationTimestamp() {
                return getAgentInfoManager().getConfigurationTimestamp();
            }

            @Override
            public String getDqaId() {
                return getAgentInfoManager().getDqaId();
            }

            @Override
            public String getFolder() {
                return getAgentInfoManager().getFolder();
            }

            @Override
            public String getServerURL() {
                return getAgentInfoManager().getServerURL().toString();
            }

            @Override
            public boolean isRunning() {
                return getAgentInfoManager().isRunning();
            }

            @Override
            public boolean isBatteryProtectionEnabled() {
                return getAgentInfoManager().isBatteryProtectionEnabled();
            }

            @Override
            public boolean isLicenseActive() {
                return getAgentInfoManager().isLicenseActive();
            }

            @Override
            public void setLogLevel(int logLevel) {
                getAgentInfoManager().setMaxRetries(logLevel);
            }

            @Override
            public boolean canConnect(int connexionElement, int service) {
                // The first int is decoded as an EQServiceMode and the second as an EQService, the
                // reverse of isEnabledFor.
                return getAgentInfoManager().isModeActive(enumAt(EQServiceMode.values(), connexionElement), enumAt(EQService.values(), service));
            }

            @Override
            public boolean isCollecting() {
                return getAgentInfoManager().isConnected();
            }

            @Override
            public boolean isScanning() {
                return getAgentInfoManager().isCoverageAvailable();
            }

            @Override
            public boolean isActive() {
                return getAgentInfoManager().isSyncEnabled();
            }

            @Override
            public String getMessage() {
                return getAgentInfoManager().getSessionId();
            }

            @Override
            public int getMode() {
                return getAgentInfoManager().getStartCount();
            }

            @Override
            public boolean isSupported() {
                return getAgentInfoManager().isActive();
            }
        };
    }

    /**
     * Rebuilds an enum constant from its ordinal and rejects any index outside 0 to length minus 1
     * with IllegalArgumentException. For example, with three constants, index 2 returns the third
     * one and index 3 throws.
     */
    private static <E extends Enum<E>> E enumAt(E[] values, int index) {
        if (index < 0 || index >= values.length) {
            throw new IllegalArgumentException("Invalid index: " + index);
        }
        return values[index];
    }

    public final Bundle liveDataBundle(EQLiveData data) {
        Bundle bundle = new Bundle();
        // Clients must read the live data back with this exact key and as a Parcelable.
        bundle.putParcelable("BUNDLE_KEY_LIVE_DATA", data);

        return bundle;
    }

    public final AgentController getAgentInfoManager() {
        // The controller is looked up on every call, and the cast throws ClassCastException if
        // another type is registered under this key.
        return (AgentController) KernelApi.getManager("agent_info_manager");
    }

    @Override
    public Object createBinder() {
        return binder;
    }
}
