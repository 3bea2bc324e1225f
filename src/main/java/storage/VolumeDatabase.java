package storage;

import android.content.Context;

import app.cube.CubeProvider;

/**
 * Cube database of the volume, RAT, DAT, hands-free and application statistics cubes.
 * The database opens on creation; {@link #initialize()} creates or updates the tables of the
 * cubes registered once it is ready.
 */
public class VolumeDatabase extends CubeProvider {

    public static final String DATABASE_NAME = "SDKCubeDatabase.db";
    public static final int DATABASE_VERSION = 410;

    public VolumeDatabase(Context context) {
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
