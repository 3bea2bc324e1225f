/*
 * Turns a service id string into a Proxy and hands back that proxy's binder, creating each proxy
 * once and keeping it in the proxies map for later calls. A single factory lives in the static
 * instance field. Building it also passes the context to KernelApi.initContext. reset drops the
 * instance, so the next getInstance builds a new factory with an empty map and initialises
 * KernelApi again.
 */
package app.binder;

import android.content.Context;

import app.zalveren.binders.AgreementBinder;
import app.zalveren.binders.AlertingBinder;
import app.zalveren.binders.ComlinkBinder;
import app.zalveren.binders.DebugBinder;
import app.zalveren.binders.DeviceInfoBinder;
import app.zalveren.binders.ZalveRenBinder;
import app.zalveren.binders.PermissionBinder;
import app.zalveren.binders.ResultsBinder;
import app.zalveren.binders.ScenarioBinder;
import app.zalveren.binders.ServiceModeStub;
import app.zalveren.binders.SettingsBinder;
import app.zalveren.binders.SurveyBinder;
import app.zalveren.binders.TicketServiceStub;
import app.zalveren.binders.UserInterfaceStub;
import app.kernel.KernelApi;
import app.log.LogHelper;

import java.util.HashMap;

public class BinderFactory {

    /**
     * Cache keyed by service id and filled only by getBinder, so each id keeps the first proxy
     * built for it.
     */
    public HashMap<String, Proxy> proxies;
    public static BinderFactory instance;
    public static final Object lock = new Object();

    public BinderFactory(Context context) {
        synchronized (lock) {
            proxies = new HashMap<>();
            KernelApi.initContext(context);
        }
    }

    /**
     * The context is used only when no instance exists yet; later calls return the existing
     * factory and ignore their argument.
     */
    public static BinderFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BinderFactory(context);
        }
        return instance;
    }

    /**
     * Builds a new proxy object on every call, since caching happens in getBinder and not here. An
     * id outside the listed cases throws UnsupportedOperationException naming that id.
     */
    public Proxy createProxy(String id) {

        Proxy proxy;
        LogHelper.verbose("ProxyBinder", "createProxyImpForID : " + id);
        switch (id) {
            case "AGENT_INFORMATION_MANAGER":
                proxy = new ZalveRenBinder();
                break;
            case "AGREEMENT_MANAGER":
                proxy = new AgreementBinder();
                break;
            case "ALERTING_MANAGER":
                proxy = new AlertingBinder();
                break;
            case "CORE_API":
                proxy = new CoreApiProxy();
                break;
            case "DEBUG_MANAGER":
                proxy = new DebugBinder();
                break;
            case "DEVICE_INFORMATION_MANAGER":
                proxy = new DeviceInfoBinder();
                break;
            case "MESSAGE_MANAGER":
                proxy = new ComlinkBinder();
                break;
            case "ONCLICK_MANAGER":
                proxy = new ScenarioBinder();
                break;
            case "PERMISSION_MANAGER":
                proxy = new PermissionBinder();
                break;
            case "RESULT_MANAGER":
                proxy = new ResultsBinder();
                break;
            case "SURVEY_MANAGER":
                proxy = new SurveyBinder();
                break;
            case "TICKET_MANAGER":
                proxy = new TicketServiceStub();
                break;
            case "USER_INTERFACE_DATA_MANAGER":
                proxy = new UserInterfaceStub();
                break;
            case "USER_PREFERENCES_MANAGER":
                proxy = new ServiceModeStub();
                break;
            case "AGENT_SETTINGS_MANAGER":
                proxy = new SettingsBinder();
                break;
            default:
                throw new UnsupportedOperationException("No Proxy found for ID " + id);
        }
        return proxy;
    }

    public Object getBinder(String id) {
        // The proxy is created and stored only on the first request for an id. If createProxy
        // throws for an unknown id, nothing is stored, so the map holds only supported ids.
        if (!proxies.containsKey(id)) {
            Proxy proxy = createProxy(id);
            proxies.put(id, proxy);
        }
        // Each call asks the cached proxy for its binder again; for proxies built on AbstractProxy
        // this runs createBinder, which for CoreApiProxy returns the same stub every time.
        return proxies.get(id).getBinder();
    }

    /**
     * Clears only the static reference; the next getInstance builds a new factory and calls
     * KernelApi.initContext again.
     */
    public static void reset() {
        instance = null;
    }


}
