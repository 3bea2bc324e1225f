package app.database;

/**
 * Hands out the engine's ORMLite database helpers (KPIs, scheduled tasks).
 */
public interface DatabaseHelperProvider {

    /**
     * Creates the tables that are missing.
     */
    void initialize();

    KpiDatabaseHelper getHelper();

    TaskDatabaseHelper getTaskDatabaseHelper();
}
