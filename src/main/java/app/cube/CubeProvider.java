package app.cube;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import app.log.LogHelper;

/**
 * Management class for Cube inclusion and database access.
 */
abstract public class CubeProvider {

    /**
     * Name, version and password are read by the database helper when init opens the database.
     */
    public String name;
    public int version;
    public String password;
    public SQLiteDatabase database;
    /**
     * initialized is set after cube tables are upgraded, ready after the database opens; both are
     * set on the handler's thread.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false); // monitoring variable to say that the provider is ready to receive CUBES
    public final AtomicBoolean ready = new AtomicBoolean(false); // monitoring variable to say that the sql table is ready to receive data
    public final List<Cube> cubes = new ArrayList<>(5);
    public final List<ProviderListener> providerListeners = new ArrayList<>(10);
    /**
     * Set by the helper while the database opens, or by upgrade(); initCubes does nothing unless
     * it is true.
     */
    public boolean needsUpgrade = false;
    public ExecutorService executor;

    /**
     * Create a new CubeProvider which will be used to store the different cubes in an aggregated one.
     * @param database_name Name of the database.
     * @param database_version Database version. Increasing it from one call to another will allow you to update the SQLite database.
     * @param context Context of the application.
     * @param database_password Password for SQLCipher. null is replaced by an empty password.
     */
    public CubeProvider(String database_name, int database_version, Context context, String database_password) {
        // At most one worker, and it exits after 60 idle seconds, so init and upgrade run one
        // after the other in order.
        executor = new ThreadPoolExecutor(0, 1,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        name = database_name;
        version = database_version;
        // SQLCipher needs a non-null password; null becomes the empty one.
        password = (database_password == null) ? "" : database_password;

        // Native SQLCipher libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Create a new CubeProvider which will be used to store the different cubes in an aggregated one.
     * @param database_name Name of the database.
     * @param database_version Database version. Increasing it from one call to another will allow you to update the SQLite database.
     * @param context  Context of the application.
     */
    public CubeProvider(String database_name, int database_version, Context context) {
        this(database_name, database_version, context, null);
    }

    /**
     * Initialize the database and then notify all registered ProviderListeners
     * @param context  Context, might be the current activity, service or the application context
     * @param mainHandler Handler used to switch back to the calling Thread
     */
    private void initDatabase(Context context, Handler mainHandler) {
        LogHelper.debug("CubeProvider", "Initializing CubeProvider... (" + this.toString() + ")");
        // Opening may call onCreate or onUpgrade, setting needsUpgrade before initCubes runs.
        database = new DatabaseHelper(context).getWritableDatabase(password);
        mainHandler.post(()->{
            notifyReady();
        });
    }

    /**
     * Create all dependent cubes and then notify ProviderListeners, if needed (db version change or fresh install)
     * @param mainHandler Handler used to switch back to the calling Thread
     */
    private void initCubes(Handler mainHandler) {
        LogHelper.debug("CubeProvider", "Initializing Cubes...");
        if (!needsUpgrade) {
            return; // no upgrade required, so no need to go further!
        }
        // All cube tables change in one transaction; a failure rolls all of them back and the
        // exception is rethrown on the worker thread.
        database.beginTransaction();
        try {
            synchronized (cubes) {
                for (Cube cube : cubes) {
                    LogHelper.debug("CubeProvider", "Update table for " + cube.getTableName());
                    cube.createOrUpdateTable();
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogHelper.error("CubeProvider", "Can't upgrade Cubes.");
            throw e;
        } finally {
            database.endTransaction();
        }
        LogHelper.debug("CubeProvider", "Cubes initialized. (" + this.toString() + ")");
        mainHandler.post(()-> {
            notifyInitialized();
        });
    }

    /**
     * Notify all registered ProviderListeners onInitialized event
     */
    private void notifyInitialized() {
        synchronized (providerListeners) {
            initialized.set(true); // init flag
            for (ProviderListener listener : providerListeners) {
                listener.onInitialized();
            }
            LogHelper.debug("CubeProvider", "CubeProvider initialized."); //Log close to the final event being sent
        }
    }

    /**
     * Notify all registered ProviderListeners onDatabaseReady event
     */
    private void notifyReady() {
        synchronized (providerListeners) {
            ready.set(true); // init flag
            for (ProviderListener listener : providerListeners) {
                listener.onDatabaseReady(database);
            }
        }
    }


    /**
     * Retrieve an instance of a Cube by its type.<br>
     * The returned instance value is not guaranteed to stay 'alive' and shall not be stored.
     * @param type Type of the cube to retrieve
     * @param <T> Type of the cube to retrieve
     * @return Cube that was found, null otherwise
     * @throws NotInitializedException if the CubeProvider was not initialized.
     */
    public <T extends Cube> T getCube(Class<T> type) throws NotInitializedException {
        // Locks this while the flag is set under providerListeners; the AtomicBoolean gives
        // visibility anyway.
        synchronized (this) {
            if (! initialized.get()) {
                throw new NotInitializedException();
            }
        }
        synchronized (cubes) {
            Cube cube;
            for (Iterator<Cube> it = cubes.iterator(); it.hasNext(); ) {
                cube = it.next();
                if (cube.getClass().equals(type)) {
                    // Recreates a table that cannot be read before handing the cube out.
                    if (!cube.checkTable()) {
                        cube.createOrUpdateTable();
                    }
                    return type.cast(cube);
                }
            }
            return null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (database != null) {
            database.close();
        }
        super.finalize();
    }

    /**
     * Erase all data from every registered cube and notify their listeners.
     */
    public void clearAll() {
        synchronized (cubes) {
            for (Cube cube : cubes) {
                cube.clear();
                cube.notifyListeners();
            }
        }
    }

    /**
     * Initialize the database and then notify all registered ProviderListeners
     * @param context Context used to open the database
     */
    public void init(final Context context) {
        // Looper.myLooper() is null on a thread without a looper, so init and upgrade must be
        // called from a looper thread.
        final Handler mainHandler = new Handler(Looper.myLooper());
        //actual queue submit
        executor.submit(()->{
            try {
                initDatabase(context, mainHandler);
            } catch (Exception e) {
                LogHelper.error("CubeProvider", "Can't open database: " + e);
            }
        });
    }

    /**
     * Create all dependent cubes and then notify ProviderListeners, if needed (db version change or fresh install)
     */
    public void upgrade() {
        // Forces table creation or update even when the database version did not change.
        needsUpgrade = true;
        final Handler mainHandler = new Handler(Looper.myLooper());
        //actual queue submit
        executor.submit(()-> {
            initCubes(mainHandler);
        });
    }

    /**
     * Register a cube to this provider. Its table is created or updated by {@link #upgrade()}.<br>
     * Cubes are created in their registration order.
     * @param cube Cube to be registered.
     */
    public void register(Cube cube) {
        synchronized (cubes) {
            cubes.add(cube);
        }
    }

    /**
     * Add a listener on the provider initialization and database readiness.
     * If the provider is already initialized, the listener is notified right away and not kept.
     * @param listener Listener to add.
     */
    public void addListener(ProviderListener listener) {
        if (listener != null) {
            synchronized (providerListeners) {
                // An initialized provider notifies once and keeps no reference, so a listener that
                // also waits for readiness would miss it.
                if (initialized.get()) {
                    listener.onInitialized();
                } else {
                    providerListeners.add(listener);
                }
                if (ready.get()) {
                    listener.onDatabaseReady(database);
                }
            }
        }
    }

    /**
     * Removed an existing listener.
     * @param listener Listener to remove.
     * @return true if the listener was registered
     */
    public boolean removeListener(ProviderListener listener) {
        if (listener != null) {
            synchronized (providerListeners) {
                return providerListeners.remove(listener);
            }
        }
        return false;
    }

    /**
     * Listener on CubeProvider initialization mechanism
     */
    public interface ProviderListener {
        /**
         * Call a listener that the provider is initialized.
         */
        void onInitialized();

        /**
         * Call a listener that the database is created, providing the SQLiteDatabase handle.
         * @param database the database created.
         */
        void onDatabaseReady(SQLiteDatabase database);
    }

    /**
     * Internal database helper used for initialization and maintenance.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogHelper.verbose("CubeProvider", "Database has to be created");
            // Only a flag here; tables are built later by initCubes with the registered cubes.
            needsUpgrade = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogHelper.verbose("CubeProvider", "Database has to be updated");
            needsUpgrade = true;
        }
    }
}
