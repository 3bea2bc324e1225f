package service;

import android.content.Context;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.Collection;
import java.util.Collections;

import app.agent2.ServiceBase;
import vallelix.config.state.MonitorState;

/**
 * Base of the engine's managers: each holds its context and the configuration it was built with,
 * and is started, stopped and told of permission changes by the manager registry.
 *
 * @param <C> type of the manager's configuration
 */
public abstract class BaseService<C> implements ServiceBase {

    public final Context mContext;

    public final C mConfig;

    public BaseService(Context context, C config) {
        this.mContext = context;
        this.mConfig = config;
    }

    public Context getContext() {
        return mContext;
    }

    public C getConfig() {
        return mConfig;
    }

    /**
     * Starts the manager with its configuration.
     */
    public abstract void start();

    /**
     * Stops the manager.
     * @param reason the event that stops it
     */
    public abstract void stop(EQKpiEvents reason);

    /**
     * @return the name of the manager, used in logs and as its key
     */
    public abstract String getName();

    public void startManager() {
        start();
    }

    public void stopManager(EQKpiEvents reason) {
        stop(reason);
    }

    /**
     * @return whether the given configuration is the one this manager runs with, so that it need
     * not be rebuilt
     */
    public boolean isSameConfig(MonitorState other) {
        if (mConfig instanceof MonitorState) {
            return ((MonitorState) mConfig).matches(other);
        }
        return mConfig == null ? other == null : mConfig.equals(other);
    }

    /**
     * Tells the manager that the granted permissions may have changed.
     */
    public void alertPermissionsChanged() {
        alertPermissionsChange();
    }

    /**
     * Called when the granted permissions may have changed; nothing by default.
     */
    public void alertPermissionsChange() {
    }

    /**
     * @return the permissions the manager needs to run; none by default
     */
    public Collection<String> getRequiredPermissions() {
        return Collections.emptyList();
    }
}
