package storage;

import android.content.Context;

import app.cube.CubeProvider;

/**
 * Cube database behind the user interface statistics (voice, coverage, cellular network, data performance).
 * The database opens on creation; {@link #initialize()} creates or updates the tables of the
 * cubes registered once it is ready.
 */
public class StatisticsDatabase extends CubeProvider {

    public static final String DATABASE_NAME = "eq_statistics_cubes.db";
    public static final int DATABASE_VERSION = 1;

    public StatisticsDatabase(Context context) {
        super(DATABASE_NAME, DATABASE_VERSION, context);
        init(context);
    }

    /**
     * Creates or updates the tables of the registered cubes, then reports the provider initialized.
     */
    public void initialize() {
        upgrade();
    }

    public void setListener(ProviderListener listener) {
        addListener(listener);
    }
}
