package permission;

import android.content.Context;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import app.agent2.ManagerRegistry;
import app.agent2.PermissionListener;
import app.log.LogHelper;
import service.BaseService;
import vallelix.config.state.MutableDisabledState;

/**
 * Registered as "permission_manager": when the app tells the engine that the user changed its
 * permissions, every manager of the registry is told so.
 */
public class PermissionManager extends BaseService<MutableDisabledState> implements PermissionListener {

    public final ManagerRegistry registry;

    public PermissionManager(Context context, MutableDisabledState config, ManagerRegistry registry) {
        super(context, config);
        this.registry = registry;
    }

    @Override
    public void onPermissionsChanged() {
        LogHelper.debug("V3D-EQ-PERMISSION", "onPermissionsChanged()");
        registry.alertPermissionsChanged();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop(EQKpiEvents reason) {
    }

    @Override
    public String getName() {
        return "PERMISSION";
    }
}
