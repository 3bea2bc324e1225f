package alerting2;

import android.content.Context;

import app.cube.CubeProvider;

/**
 * Cube database of the alerting engine (battery, voice and volume alerting cubes).
 * The database opens on creation; {@link #initialize()} creates or updates the tables of the
 * cubes registered once it is ready.
 */
public class AlertingCubeDatabase extends CubeProvider {

    public static final String DATABASE_NAME = "eq_alerting_cubes.db";
    public static final int DATABASE_VERSION = 1;

    public AlertingCubeDatabase(Context context) {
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
