package app.agent2;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;

import java.util.Date;

/**
 * The results manager as its binder reaches it (registered as "results_manager").
 */
public interface ScenarioController extends ServiceBase {

    boolean isProviderAvailable(int kpiType);

    int getMinStoragePercent();

    void setMinStoragePercent(int percent);

    int getMaxStorageTime();

    void setMaxStorageTime(int days);

    int getMinStorageSize();

    void clearAllResults();

    void setMinStorageSize(int sizeMb);

    void clearResults(EQServiceMode mode, EQService service, Date date);

    void clearResultsBefore(Date date);

    void clearResults(EQServiceMode mode, EQService service);

    void enableResults(EQServiceMode mode, EQService... services);

    boolean isResultEnabled(EQServiceMode mode, EQService service);
}
