/*
 * Creates and owns a fixed list of fifteen service clients plus several store clients held in
 * fields, all built from one context and the two event factories. bindToSelf makes this object the
 * connection callback. It then tracks connected holders by class name, tells its listener the core
 * is ready once as many are connected as there are plugins, and reports state 1 when the last one
 * disconnects. Typed getters hand out the listed clients by fixed index and the stores from their
 * fields.
 */
package monitoring3;

import android.app.Notification;
import android.content.Context;

import com.v3d.zalveren.inpc.client.endpoint.AgreementAIDL;

import java.util.ArrayList;
import java.util.HashSet;

import app.manager.client.AgentInfoServiceClient;
import app.manager.client.BasicServiceClient;
import app.manager.client.AlertingServiceClient;
import app.manager.client.CellServiceClient;
import app.manager.client.ConfigServiceClient;
import client.ConnectivityProviderClient;
import app.manager.client.CoreServiceClient;
import app.manager.client.DataCollectorServiceClient;
import app.manager.client.DebugManagerClient;
import app.manager.client.DeviceInformationManagerClient;
import app.manager.client.LocationServiceClient;
import app.manager.client.MessageManagerClient;
import app.manager.client.NetworkServiceClient;
import app.manager.client.OnClickManagerClient;
import app.manager.client.PermissionManagerClient;
import app.manager.client.DefaultServiceClient;
import app.manager.client.ReportServiceClient;
import app.manager.client.ResultManagerClient;
import app.manager.client.SensorServiceClient;
import client.SettingsProviderClient;
import app.manager.client.SettingsServiceClient;
import app.manager.client.SimpleServiceClient;
import app.manager.client.SurveyManagerClient;
import app.manager.client.TicketManagerClient;
import app.manager.client.StandardServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;
import app.manager.client.UserPrefsManagerClient;
import app.connector.ConnectionCallback;
import app.connector.ContextHolder;
import app.connector.ServiceClient;
import app.connector.UserPreferences;
import storage.PathProvider;

public class CoreManager implements ConnectionCallback {

    /**
     * Receives the ready and state-change calls; ZalveRenManager passes itself here.
     */
    public final CoreListener listener;
    public final Context context;
    public final TestEventFactory defaultEventFactory;
    public final EventFactory eventFactory;
    /**
     * Order is set by registerPlugins, and the getters below cast by position, so an entry must
     * not move.
     */
    public final ArrayList<ServiceClient> plugins = new ArrayList<>();
    /**
     * Class names of connected holders; a name counts only once, however many holders share it.
     */
    public final HashSet<String> connectedClients = new HashSet<>();
    public final Notification notification;
    public final boolean foregroundEnabled;

    /**
     * The store clients below are built in the constructor but never added to plugins, so
     * bindPlugins does not bind them and they count toward neither readiness nor isAllAvailable.
     */
    public final SettingsProviderClient settingsStore;
    public final ConnectivityProviderClient connectivityStore;
    public final DataCollectorServiceClient permissionStore;
    public final LocationServiceClient telephonyStore;
    public final StandardServiceClient trafficStore;
    public final CellServiceClient locationStore;
    public final SimpleServiceClient simStore;
    public final DefaultServiceClient phoneStore;
    public final ReportServiceClient phoneInfoStore;
    public final ConfigServiceClient sessionStore;
    public final SensorServiceClient alertStore;
    public final NetworkServiceClient surveyStore;

    public final BasicServiceClient agentStore;

    /**
     * Both methods are called while the connectedClients lock is held, so implementations run
     * under it.
     */
    public interface CoreListener {
        void onCoreReady(CoreManager core);
        void onCoreStateChanged(CoreManager core, int state);
    }

    public CoreManager(Context context, boolean foregroundEnabled, Notification notification, CoreListener listener) {
        this.listener = listener;
        this.context = context;
        this.eventFactory = new EventFactory();
        this.defaultEventFactory = new TestEventFactory();
        this.notification = notification;
        this.foregroundEnabled = foregroundEnabled;

        // Must run after context, both factories, notification and foregroundEnabled are assigned,
        // because every listed client is built from them.
        registerPlugins();

        // Only the settings and connectivity clients get a storage path from PathProvider.
        PathProvider pathProvider = new PathProvider(context);
        this.settingsStore = new SettingsProviderClient(context, defaultEventFactory, eventFactory, pathProvider.getSettingsPath());
        this.connectivityStore = new ConnectivityProviderClient(context, defaultEventFactory, eventFactory, pathProvider.getConnectivityPath());
        this.permissionStore = new DataCollectorServiceClient(context, defaultEventFactory, eventFactory);
        this.telephonyStore = new LocationServiceClient(context, defaultEventFactory, eventFactory);
        this.trafficStore = new StandardServiceClient(context, defaultEventFactory, eventFactory);
        this.locationStore = new CellServiceClient(context, defaultEventFactory, eventFactory);
        this.simStore = new SimpleServiceClient(context, defaultEventFactory, eventFactory);
        this.phoneStore = new DefaultServiceClient(context, defaultEventFactory, eventFactory);
        this.phoneInfoStore = new ReportServiceClient(context, defaultEventFactory, eventFactory);
        this.sessionStore = new ConfigServiceClient(context, defaultEventFactory, eventFactory);
        this.alertStore = new SensorServiceClient(context, defaultEventFactory, eventFactory);
        this.surveyStore = new NetworkServiceClient(context, defaultEventFactory, eventFactory);
        this.agentStore = new BasicServiceClient(context, defaultEventFactory, eventFactory);
    }

    @Override
    public void onDisconnected(ContextHolder holder) {
        // Removing a name that is not present does nothing, but the empty check still runs, so a
        // disconnect when nothing is connected reports state 1 again.
        synchronized (connectedClients) {
            connectedClients.remove(holder.getClass().getName());
            if (connectedClients.size() == 0) {
                listener.onCoreStateChanged(this, 1);
            }
        }
    }

    @Override
    public void onConnected(ContextHolder holder) {
        synchronized (connectedClients) {
            connectedClients.add(holder.getClass().getName());
            // Fires on every rise to the full count: with 15 plugins, a drop to 14 followed by a
            // reconnect calls onCoreReady again. If any holder never connects, readiness is never
            // reported.
            if (connectedClients.size() == plugins.size()) {
                listener.onCoreReady(this);
            }
        }
    }

    /**
     * Returns false at the first listed plugin that reports unavailable.
     */
    public boolean isAllAvailable() {
        for (ServiceClient plugin : plugins) {
            if (!plugin.isAvailable()) {
                return false;
            }
        }
        return true;
    }

    // L’ordre des plugins est constant
    public final void registerPlugins() {
        // Explicit indexes on the empty list give the same order as appending. Only the first
        // client receives foregroundEnabled and the notification.
        plugins.add(0, new CoreServiceClient(context, defaultEventFactory, eventFactory, foregroundEnabled, notification));
        plugins.add(1, new AgentInfoServiceClient(context, defaultEventFactory, eventFactory));
        plugins.add(2, new SettingsServiceClient(context, defaultEventFactory, eventFactory));
        plugins.add(3, new DebugManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(4, new UserPrefsManagerClient(context, defaultEventFactory, eventFactory, new UserPreferences(context)));
        plugins.add(5, new MessageManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(6, new ResultManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(7, new SurveyManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(8, new TicketManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(9, new OnClickManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(10, new PermissionManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(11, new UserInterfaceDataManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(12, new AlertingServiceClient(context, defaultEventFactory, eventFactory));
        plugins.add(13, new DeviceInformationManagerClient(context, defaultEventFactory, eventFactory));
        plugins.add(14, new AgreementAIDL(context, defaultEventFactory, eventFactory));
    }

    /**
     * Passes the same callback to each listed plugin's bind, in list order.
     */
    public final void bindPlugins(ConnectionCallback callback) {
        for (ServiceClient plugin : plugins) {
            plugin.bind(callback);
        }
    }

    /**
     * Index 5 holds the MessageManagerClient; like every indexed getter, the cast fails if
     * registerPlugins changes the order.
     */
    public MessageManagerClient getRadioPlugin() {
        return (MessageManagerClient) plugins.get(5);
    }

    /**
     * Store getters return fields directly; these clients are not in the indexed list.
     */
    public SettingsProviderClient getSettingsStore() {
        return settingsStore;
    }

    public OnClickManagerClient getNetworkPlugin() {
        return (OnClickManagerClient) plugins.get(9);
    }

    public PermissionManagerClient getWifiPlugin() {
        return (PermissionManagerClient) plugins.get(10);
    }

    public ResultManagerClient getLocationPlugin() {
        return (ResultManagerClient) plugins.get(6);
    }

    public ConnectivityProviderClient getConnectivityPlugin() {
        return connectivityStore;
    }

    public SurveyManagerClient getSimPlugin() {
        return (SurveyManagerClient) plugins.get(7);
    }

    public StandardServiceClient getTrafficPlugin() {
        return trafficStore;
    }

    public TicketManagerClient getServicePlugin() {
        return (TicketManagerClient) plugins.get(8);
    }

    public UserPrefsManagerClient getPermissionPlugin() {
        return (UserPrefsManagerClient)plugins.get(4);
    }

    public ReportServiceClient getPhoneInfoPlugin() {
        return phoneInfoStore;
    }

    /**
     * Binds with this object as the callback, so connection changes come back to onConnected and
     * onDisconnected above.
     */
    public void bindToSelf() {
        bindPlugins(this);
    }

    public AgentInfoServiceClient getLocationInfoPlugin() {
        return (AgentInfoServiceClient) plugins.get(1);
    }

    public SettingsServiceClient getCellPlugin() {
        return (SettingsServiceClient) plugins.get(2);
    }

    public AgreementAIDL getAgreementPlugin() {
        return (AgreementAIDL) plugins.get(14);
    }

    public ConfigServiceClient getEventStore() {
        return sessionStore;
    }

    public AlertingServiceClient getSurveyPlugin() {
        return (AlertingServiceClient) plugins.get(12);
    }

    public SensorServiceClient getAlertStore() {
        return alertStore;
    }

    public NetworkServiceClient getSurveyStore() {
        return surveyStore;
    }

    public DataCollectorServiceClient getDeviceStore() {
        return permissionStore;
    }

    public LocationServiceClient getSessionStore() {
        return telephonyStore;
    }

    public CellServiceClient getMessageStore() {
        return locationStore;
    }

    /**
     * Position 0 is the client built with foregroundEnabled and the notification; the manager's
     * readiness and session handling use this one.
     */
    public CoreServiceClient getSessionManager() {
        return (CoreServiceClient) plugins.get(0);
    }

    public SimpleServiceClient getAgentStore() {
        return simStore;
    }

    public DefaultServiceClient getDebugStore() {
        return phoneStore;
    }

    public DebugManagerClient getPhoneStore() {
        return (DebugManagerClient) plugins.get(3);
    }

    public DeviceInformationManagerClient getAgreementStore() {
        return (DeviceInformationManagerClient) plugins.get(13);
    }

    public BasicServiceClient getTicketStore() {
    return agentStore;
    }

    public UserInterfaceDataManagerClient getResultPlugin() {
        return (UserInterfaceDataManagerClient) plugins.get(11);
    }
}
