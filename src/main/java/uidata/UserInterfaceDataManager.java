package uidata;

import android.content.Context;

import com.v3d.zalveren.internal.alerting.cube.volume.VolumeAlertingCube;
import com.v3d.zalveren.internal.alerting.engine.AlertingManager;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import alerting2.AlertingCubeDatabase;
import app.agent2.ListenerService;
import app.agent2.ManagerRegistry;
import app.alerting.voice.AlertVoiceTable;
import app.cache2.CacheManager;
import app.cube.Cube;
import app.cube.Cube.ChangeListener;
import app.cube.CubeProvider;
import battery.BatteryAlertingCube;
import coverage.CoverageTable;
import service.BaseService;
import vallelix.config.state.FlagState;

/**
 * Data of the user interface (volumes, battery, coverage, call duration and alerts): hands the
 * change listeners of the screens to the cubes that hold each kind of data, and tells whether the
 * alert of a given id is enabled.
 */
public class UserInterfaceDataManager extends BaseService<FlagState> implements ListenerService {

    public final ManagerRegistry registry;

    public final List<ChangeListener> applicationVolumeListeners = new CopyOnWriteArrayList<>();
    public final List<ChangeListener> roamingVolumeListeners = new CopyOnWriteArrayList<>();
    public final List<ChangeListener> wifiVolumeListeners = new CopyOnWriteArrayList<>();
    public final List<ChangeListener> batteryListeners = new CopyOnWriteArrayList<>();
    public final List<ChangeListener> noCoverageListeners = new CopyOnWriteArrayList<>();
    public final List<ChangeListener> alertListeners = new CopyOnWriteArrayList<>();
    public final List<ChangeListener> callDurationListeners = new CopyOnWriteArrayList<>();
    public final List<ChangeListener> statusListeners = new CopyOnWriteArrayList<>();

    public UserInterfaceDataManager(Context context, FlagState config, ManagerRegistry registry) {
        super(context, config);
        this.registry = registry;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop(EQKpiEvents reason) {
        clearListeners();
    }

    @Override
    public String getName() {
        return "USER_INTERFACE_DATA_MANAGER";
    }

    /**
     * The cubes of one kind of data; empty while the databases are not ready.
     */
    public final List<Cube> cubesOf(List<ChangeListener> kind) {
        List<Cube> cubes = new ArrayList<>();
        CacheManager cache = CacheManager.getInstance();
        if (cache == null) {
            return cubes;
        }
        AlertingCubeDatabase alerts = cache.getAlertDb();
        if (kind == applicationVolumeListeners || kind == roamingVolumeListeners || kind == wifiVolumeListeners) {
            addCube(cubes, alerts, VolumeAlertingCube.class);
        } else if (kind == batteryListeners) {
            addCube(cubes, alerts, BatteryAlertingCube.class);
        } else if (kind == callDurationListeners) {
            addCube(cubes, alerts, AlertVoiceTable.class);
        } else if (kind == noCoverageListeners) {
            addCube(cubes, cache.getStatisticsDb(), CoverageTable.class);
        } else {
            // alerts and their status change with any alerting cube
            addCube(cubes, alerts, VolumeAlertingCube.class);
            addCube(cubes, alerts, BatteryAlertingCube.class);
            addCube(cubes, alerts, AlertVoiceTable.class);
        }
        return cubes;
    }

    public static void addCube(List<Cube> cubes, CubeProvider provider, Class<? extends Cube> type) {
        if (provider == null) {
            return;
        }
        try {
            Cube cube = provider.getCube(type);
            if (cube != null) {
                cubes.add(cube);
            }
        } catch (NotInitializedException ignore) {
        }
    }

    public final void add(List<ChangeListener> kind, ChangeListener listener) {
        if (listener != null && !kind.contains(listener)) {
            kind.add(listener);
            for (Cube cube : cubesOf(kind)) {
                cube.addListener(listener);
            }
        }
    }

    public final void remove(List<ChangeListener> kind, ChangeListener listener) {
        if (listener != null && kind.remove(listener)) {
            for (Cube cube : cubesOf(kind)) {
                cube.removeListener(listener);
            }
        }
    }

    public final AlertingManager getAlertingManager() {
        return registry != null ? registry.getAlertingManager() : null;
    }

    @Override
    public void addApplicationVolumeListener(ChangeListener changeListener) {
        add(applicationVolumeListeners, changeListener);
    }

    @Override
    public void addBatteryListener(ChangeListener changeListener) {
        add(batteryListeners, changeListener);
    }

    @Override
    public void addNoCoverageListener(ChangeListener changeListener) {
        add(noCoverageListeners, changeListener);
    }

    @Override
    public void addRoamingVolumeListener(ChangeListener changeListener) {
        add(roamingVolumeListeners, changeListener);
    }

    @Override
    public void addWifiVolumeListener(ChangeListener changeListener) {
        add(wifiVolumeListeners, changeListener);
    }

    @Override
    public void addAlertListener(ChangeListener changeListener) {
        add(alertListeners, changeListener);
    }

    @Override
    public void addCallDurationListener(ChangeListener changeListener) {
        add(callDurationListeners, changeListener);
    }

    @Override
    public void addStatusListener(ChangeListener changeListener) {
        add(statusListeners, changeListener);
    }

    @Override
    public void clearListeners() {
        List<List<ChangeListener>> kinds = new ArrayList<>();
        kinds.add(applicationVolumeListeners);
        kinds.add(roamingVolumeListeners);
        kinds.add(wifiVolumeListeners);
        kinds.add(batteryListeners);
        kinds.add(noCoverageListeners);
        kinds.add(alertListeners);
        kinds.add(callDurationListeners);
        kinds.add(statusListeners);
        for (List<ChangeListener> kind : kinds) {
            for (ChangeListener listener : kind) {
                remove(kind, listener);
            }
        }
    }

    @Override
    public void removeApplicationVolumeListener(ChangeListener changeListener) {
        remove(applicationVolumeListeners, changeListener);
    }

    @Override
    public void removeRoamingVolumeListener(ChangeListener changeListener) {
        remove(roamingVolumeListeners, changeListener);
    }

    @Override
    public void removeWifiVolumeListener(ChangeListener changeListener) {
        remove(wifiVolumeListeners, changeListener);
    }

    @Override
    public void removeBatteryListener(ChangeListener changeListener) {
        remove(batteryListeners, changeListener);
    }

    @Override
    public void removeNoCoverageListener(ChangeListener changeListener) {
        remove(noCoverageListeners, changeListener);
    }

    @Override
    public void removeAlertListener(ChangeListener changeListener) {
        remove(alertListeners, changeListener);
    }

    @Override
    public void removeCallDurationListener(ChangeListener changeListener) {
        remove(callDurationListeners, changeListener);
    }

    @Override
    public void removeStatusListener(ChangeListener changeListener) {
        remove(statusListeners, changeListener);
    }

    @Override
    public boolean isApplicationVolumeEnabled(long id) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.getApplicationVolumeAlert(id) != null && alerting.isAlertEnabled(id);
    }

    @Override
    public boolean isRoamingVolumeEnabled(long id) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.getRoamingVolumeAlert(id) != null && alerting.isAlertEnabled(id);
    }

    @Override
    public boolean isWifiVolumeEnabled(long id) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.getWifiVolumeAlert(id) != null && alerting.isAlertEnabled(id);
    }

    @Override
    public boolean isBatteryEnabled(long id) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.getBatteryAlert(id) != null && alerting.isAlertEnabled(id);
    }

    @Override
    public boolean isNoCoverageEnabled(long id) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.getNoCoverageAlert(id) != null && alerting.isAlertEnabled(id);
    }

    @Override
    public boolean isAlertEnabled(long qualificationId) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.isAlertEnabled(qualificationId);
    }

    @Override
    public boolean isCallDurationEnabled(long qualificationId) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.getOutgoingCallDurationAlert(qualificationId) != null && alerting.isAlertEnabled(qualificationId);
    }

    /**
     * Status of an alert: whether it has been triggered.
     */
    @Override
    public boolean isStatusEnabled(long qualificationId) {
        AlertingManager alerting = getAlertingManager();
        return alerting != null && alerting.isAlertTriggered(qualificationId);
    }
}
