/*
 * Builds, once per process, the storage objects the rest of the code reaches through getInstance:
 * a primary cube store, an alert counter store, a subscription resolver and three databases. Each
 * of the three databases gets a listener whose onDatabaseReady callback registers that database's
 * cubes on the handed-in SQLiteDatabase and then initializes it, so cube registration waits for
 * that callback rather than running in the constructor. init must run before getInstance returns
 * anything but null. The static accessors let the anonymous listeners reach the fields of the
 * enclosing instance.
 */
package app.cache2;

import android.content.Context;
import android.content.ContextWrapper;

import alerting.database.AlertDatabase;
import alerting2.AlertingCubeDatabase;
import battery.BatteryAlertingCube;
import app.bearer.BearerCube;
import app.cellular.CellularNetworkCube;
import com.v3d.zalveren.internal.alerting.cube.volume.VolumeAlertingCube;
import com.v3d.zalveren.internal.provider.impl.applications.volume.cube.ApplicationVolumeCube;
import com.v3d.zalveren.internal.services.application.statistics.cube.ApplicationStatisticsCube;
import coverage.CoverageTable;
import app.cube.CubeProvider;
import handsfree.cube.HandsFreeDetectionCube;
import handsfree.cube2.HandsFreeCubeInterface;
import net.sqlcipher.database.SQLiteDatabase;
import app.performance.DataPerformanceStore;
import primary.PrimaryCubeStore;
import rat.RatTbmStore;
import app.statistics.cube.ApplicationStatisticsCube2;
import storage.StatisticsDatabase;
import storage.VolumeDatabase;
import tbm.dat.TbmDatStore;
import telephony.SubscriptionResolver;
import voice2.UiCubeOne;
import history.UiCubeSix;
import network.UiCubeThree;
import app.alerting.voice.AlertVoiceTable;
import volumecube.VolumeDbCube;

public final class CacheManager extends ContextWrapper {

    /**
     * Null until the first init call; init and getInstance both read it while holding lock.
     */
    public static CacheManager instance;

    public static final Object lock = new Object();

    public final PrimaryCubeStore primaryCubes;

    public final AlertingCubeDatabase alertDb;

    public final VolumeDatabase volumeDb;

    public final StatisticsDatabase statisticsDb;

    public final SubscriptionResolver connectionConfig;

    public final AlertDatabase counterStore;

    public CacheManager(Context context) {
        super(context);
        // The primary store's provider is initialized right away, unlike the three databases
        // below, which initialize only from their ready callbacks.
        primaryCubes = new PrimaryCubeStore(context);
        primaryCubes.getProvider().initialize();
        counterStore = new AlertDatabase(context);

        // Assigned before the alert database is set up, because that database's listener passes it
        // to two of its cubes.
        connectionConfig = new SubscriptionResolver(context);

        volumeDb = new VolumeDatabase(context);
        volumeDb.setListener(new CubeProvider.ProviderListener() {


            @Override
            public void onInitialized() {

            }

            @Override
            public void onDatabaseReady(SQLiteDatabase database) {

                // All seven volume cubes share the one database handle given to this callback, and
                // initialize is called only after every one of them is registered.
                volumeDbOf(CacheManager.this).register(new RatTbmStore(database));
                volumeDbOf(CacheManager.this).register(new TbmDatStore(database));
                volumeDbOf(CacheManager.this).register(new ApplicationVolumeCube(database));
                volumeDbOf(CacheManager.this).register(new ApplicationStatisticsCube(database));
                volumeDbOf(CacheManager.this).register(new HandsFreeDetectionCube(database));
                volumeDbOf(CacheManager.this).register(new VolumeDbCube(database));
                volumeDbOf(CacheManager.this).register(new BearerCube(database));
                volumeDbOf(CacheManager.this).initialize();
            }
        });


        statisticsDb = new StatisticsDatabase(context);
        statisticsDb.setListener(new CubeProvider.ProviderListener() {


            @Override
            public void onInitialized() {

            }

            @Override
            public void onDatabaseReady(SQLiteDatabase database) {
                // Same pattern as the volume database: eight cubes are registered on the given
                // handle, then initialize is called last.
                statisticsDbOf(CacheManager.this).register(new ApplicationStatisticsCube2(database));
                statisticsDbOf(CacheManager.this).register(new HandsFreeCubeInterface(database));
                statisticsDbOf(CacheManager.this).register(new UiCubeOne(database));
                statisticsDbOf(CacheManager.this).register(new CoverageTable(database));
                statisticsDbOf(CacheManager.this).register(new UiCubeThree(database));
                statisticsDbOf(CacheManager.this).register(new CellularNetworkCube(database));
                statisticsDbOf(CacheManager.this).register(new DataPerformanceStore(database));
                statisticsDbOf(CacheManager.this).register(new UiCubeSix(database));
                statisticsDbOf(CacheManager.this).initialize();
            }
        });


        alertDb = new AlertingCubeDatabase(context);
        alertDb.setListener(new CubeProvider.ProviderListener() {


            @Override
            public void onInitialized() {

            }

            @Override
            public void onDatabaseReady(SQLiteDatabase database) {

                // The battery cube gets the context passed to the constructor, not this wrapper,
                // along with the database handle.
                alertDbOf(CacheManager.this).register(new BatteryAlertingCube(context, database));
                alertDbOf(CacheManager.this).register(new AlertVoiceTable(database,connectionConfigOf(CacheManager.this)));
                alertDbOf(CacheManager.this).register(new VolumeAlertingCube(database,connectionConfigOf(CacheManager.this)));
                alertDbOf(CacheManager.this).initialize();
            }
        });
    }

    public static void init(Context context) {
        // Only the first call builds an instance; later calls return without using their context,
        // so a different context passed afterwards has no effect.
        synchronized (lock) {
            if (instance == null) {
                instance = new CacheManager(context);
            }
        }
    }

    /**
     * Returns null if init has not run yet, so callers must make sure init ran first.
     */
    public static CacheManager getInstance() {
        synchronized (lock) {
            return instance;
        }
    }

    /**
     * These static accessors are what the anonymous listeners call through CacheManager.this; each
     * returns the matching field.
     */
    public static VolumeDatabase volumeDbOf(CacheManager cacheManager) {
        return cacheManager.volumeDb;
    }

    public static StatisticsDatabase statisticsDbOf(CacheManager cacheManager) {
        return cacheManager.statisticsDb;
    }

    public static AlertingCubeDatabase alertDbOf(CacheManager cacheManager) {
        return cacheManager.alertDb;
    }

    public static SubscriptionResolver connectionConfigOf(CacheManager cacheManager) {
        return cacheManager.connectionConfig;
    }

    public AlertingCubeDatabase getAlertDb() {
        return alertDb;
    }

    public AlertDatabase getCounterStore() {
        return counterStore;
    }

    public VolumeDatabase getVolumeDb() {
        return volumeDb;
    }

    public PrimaryCubeStore getPrimaryCubes() {
        return primaryCubes;
    }

    public StatisticsDatabase getStatisticsDb() {
        return statisticsDb;
    }
}
