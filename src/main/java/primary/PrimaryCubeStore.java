package primary;

import android.content.Context;

import app.database.DatabaseHelperProvider;
import app.database.KpiDatabaseHelper;
import app.database.TaskDatabaseHelper;
import app.database.TechnicalsDatabaseHelper;
import data.messages.ComlinkKpiDao;

/**
 * The engine's primary stores: the KPI database, the scheduled tasks database, the technical
 * (survey) database and the comlink messages, each opened once for the process.
 */
public class PrimaryCubeStore implements DatabaseHelperProvider {

    public final KpiDatabaseHelper kpiHelper;

    public final TaskDatabaseHelper taskHelper;

    public final TechnicalsDatabaseHelper technicalsHelper;

    public final ComlinkKpiDao comlinkKpiDao;

    public PrimaryCubeStore(Context context) {
        kpiHelper = new KpiDatabaseHelper(context);
        taskHelper = new TaskDatabaseHelper(context);
        technicalsHelper = new TechnicalsDatabaseHelper(context);
        comlinkKpiDao = new ComlinkKpiDao(context);
    }

    public DatabaseHelperProvider getProvider() {
        return this;
    }

    @Override
    public void initialize() {
        kpiHelper.createTablesIfNotExist();
    }

    @Override
    public KpiDatabaseHelper getHelper() {
        return kpiHelper;
    }

    @Override
    public TaskDatabaseHelper getTaskDatabaseHelper() {
        return taskHelper;
    }

    public TechnicalsDatabaseHelper getCounterStore() {
        return technicalsHelper;
    }

    public ComlinkKpiDao getComlinkKpiDao() {
        return comlinkKpiDao;
    }
}
