package app.spool;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPojoAdapterFactory;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.utils.EQManagerUtils;

import fr.v3d.model.proto.Kpi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import license.agreement.LicenseManager;
import app.agent2.ManagerRegistry;
import vallelix.config.state.NetworkCellKey;
import kpi.provider.KpiProviderService;
import anonymous.AnonymousConfig;
import app.ads.identifier.AdvertisingIdProvider;
import geocoding.GeocodingCallback;
import geocoding.GeocodingManager;
import agent.AgentInfo;
import agent.ClusterIdManager;
import app.agent.AgentSettings;
import app.upload.KpiWebService;
import app.kpi3.KpiFilter;
import app.kpi.lambert.LambertKpiProcessor;
import app.kpi4.CustomDataKpiProcessor;
import evvilin.EvviLinManager;
import api.ServiceRegistry;
import task.TaskExecutor;
import service.BaseService;
import app.kpi.dispatch.KpiSender;
import app.net2.FileUtils;
import app.log.LogHelper;

/** Agent Spooler */
public class KpiSpooler extends BaseService<NetworkCellKey> implements GeocodingCallback {

  private static final String TAG = "V3D-EQ-SPOOLER";

  // Executor
  private final TaskExecutor executor;
  private final ManagerRegistry core;
  private final KpiProviderService settings;
  private final Looper looper;
  private final AnonymousConfig anonymousConfig;
  // Advertising id provider
  private final AdvertisingIdProvider idProvider;
  // Spooler storage definitions
  private final SpoolerStorage spoolerStorage;
  // Send every KPI to the Sender
  private final app.spooler3.KpiSpooler sender;
  // Position Enricher
  private final GeocodingManager geocoder;
  // KPI enricher
  private final KpiSpooler2 kpiEnricher;
  // List of Kpi listeners
  private final ArrayList<KpiFilter> listeners = new ArrayList<>();

  public KpiSpooler(
          @NonNull Context context,
          @NonNull NetworkCellKey configuration,
          @NonNull TaskExecutor executor,
          @NonNull TaskExecutor senderExecutor,
          @NonNull ServiceRegistry services,
          @NonNull ManagerRegistry core,
          @NonNull KpiProviderService settings,
          @NonNull LicenseManager kpiConfig,
          @NonNull ClusterIdManager clusterIdManager,
          @NonNull Looper looper,
          @NonNull KpiPostProcessorEngine kpiPostProcessorEngine,
          AnonymousConfig anonymousConfig) {
    super(context, configuration);
    this.executor = executor;
    this.core = core;
    this.settings = settings;
    this.looper = looper;
    this.anonymousConfig = anonymousConfig;

    // The journal is built on the same spool folder that SpoolerStorage returns from
    // getSpoolFolder(), so counters and spool files share one location.
    PendingKpiStore journal =
            new PendingKpiStore(context, SpoolerStorage.resolveSpoolFolder(context));
    this.spoolerStorage = new SpoolerStorage(context, clusterIdManager, kpiConfig, journal, anonymousConfig);

    // Allocate the Id provider
    this.idProvider = new AdvertisingIdProvider();

    // Initialize folders
    if (!createFolders(
            spoolerStorage.getSpoolFolder(),
            spoolerStorage.getOutboxFolder())) {

      LogHelper.error(TAG, "Can't create the folders!");
      // The message contains a literal "(%s)" followed by the path, because the string is
      // concatenated rather than formatted.
      throw new RuntimeException(
              "Failed to create spooler folder (%s)" + spoolerStorage.getOutboxFolder());
    }

    // Initialize other folders
    if (!createFolder(spoolerStorage.getAppCareFolder())) {
      LogHelper.error(TAG, "Can't create the folders!");
      throw new RuntimeException(
              "Failed to create spooler App Care folder (%s)" + spoolerStorage.getAppCareFolder());
    }

    // Initialize geocoder
    geocoder =
            new GeocodingManager(
                    getContext(),
                    senderExecutor,
                    core,
                    settings,
                    getConfig().getSecondaryKey(),
                    this,
                    new KpiPostProcessingFileUtils(mContext), kpiPostProcessorEngine);

    //  KpiEnricher
    kpiEnricher =
            new KpiSpooler2(
                    getContext(),
                    kpiConfig.getDqaSettings().getDqaId(),
                    clusterIdManager.fetchClusterId(),
                    configuration.getSequence(),
                    anonymousConfig);

    // Get Agent settings
    final AgentSettings settingsAgent = core.getAgentSettings();

    // The Lambert processor is registered only when the agent settings are ready at construction
    // time. A later change in readiness does not add it.
    if (settingsAgent.isReady()) {
      // Add the Lambert processor
      final LambertKpiProcessor processor = new LambertKpiProcessor();
      this.addListener(processor);
    }
    // Allocate the Kpi listener for custom files
    final CustomDataKpiProcessor processor = new CustomDataKpiProcessor(this.settings);
    this.addListener(processor);

    // Allocate the Http service for sending Kpis
    final KpiWebService kpiWebService = (KpiWebService) services.getHandler("kpi");

    // Pass the settings to the KPI sender
    sender =
            new app.spooler3.KpiSpooler(
                    context,
                    executor,
                    kpiWebService,
                    getConfig(),
                    spoolerStorage,
                    core,
                    settingsAgent.isAutoStart(),
                    settingsAgent.isConfigReady(),
                    looper);
  }

  @Override
  public String getName() {
    return "SPOOLER";
  }

  /**
   * Save the given KPI on disk in a background task.
   *
   * @param kpi the {@link EQKpiInterface} to spool
   */
  public void saveKpi(EQKpiInterface kpi) {

    // Get the result manager
    final EvviLinManager resultManager = core.getResultsManager();

    if (kpi != null) {

      // KPIs are refused while the license is inactive, unless the KPI is a boot KPI or the idle
      // state is ON_APP_CARE. Refused KPIs reach no listener, database or spool file.
      boolean isLicenseActive = this.core.getAgentInfo().isLicenseActive();

      EQLicenseStateIdle eqLicenseStateIdle = this.core.getAgentInfo().getLicenseState();

      if (!isLicenseActive
              && !(kpi instanceof EQWelraTor)
              && !(eqLicenseStateIdle.equals(EQLicenseStateIdle.ON_APP_CARE))) {
        LogHelper.warn(
                TAG, "un authorize save kpi, user is in IDLE mode and haven't permission");
        return;
      }

      // Try to send the KPI to all the listeners.
      this.notifyListeners(kpi);

      // Initialize
      boolean reverseGeocoding = kpi instanceof EQKpiBase;
      // alreadyGeocoded starts true only for EQKpiBase. This makes the cast in hasNoAddress below
      // reachable only for that type, thanks to short-circuit evaluation.
      boolean alreadyGeocoded = reverseGeocoding;

      if (kpi instanceof EQKpiBase) {

        // Get the GPS part
        EQGpsKpiPart part = ((EQKpiBase) kpi).getGpsInfos();

        // Check if we should do reverse geocoding at all
        if (!geocoder.isSendAllowed() || (part == null) || (0 == part.getLatitude())
                || (0 == part.getLongitude())) {
          // Do not reverse geocode
          reverseGeocoding = false;
        }

        // Nothing to geocode
        if (!reverseGeocoding) {
          // Mark as sent
          ((EQKpiBase) kpi).setSent(true);
        }
      } else {
        // Disable reverse geocoding for other information KPI
        reverseGeocoding = false;
      }

      // Save to database and then if valid, send by network
      try {
        // Save result
        resultManager.saveResult(kpi);
      } catch (EQTechnicalException e) {
        // Log failure
        LogHelper.warn(TAG, "updateOrDelete kpi failed (" + e + ")");
      }

      // A KPI that already has address data is already geocoded
      alreadyGeocoded = alreadyGeocoded && !hasNoAddress((EQKpiBase) kpi);

      LogHelper.verbose(
              TAG,
              "Reverse Geocoding enabled ? "
                      + reverseGeocoding
                      + " / kpi already geocoded ? "
                      + alreadyGeocoded);

      // If the kpi is accepted and was not already geocoded, send the kpi to geocoding queue
      if (reverseGeocoding && !alreadyGeocoded) {
        geocoder.enqueueKpi((EQKpiBase) kpi);
      } else {
        spoolKpi(kpi);
      }
    }
  }

  /**
   * Save the given KPI into a kpi file.
   *
   * @param kpi the {@link EQKpiInterface} to save
   * @param directory the directory in which to save
   */
  private void saveKpiToFile(@Nullable final EQKpiInterface kpi, final File directory) {

    // Check parameters
    if (kpi == null) {

      LogHelper.warn(TAG, "Try to save a kpi that was not initialized");

      return;
    }

    // Run on the executor, or right here if the executor fails
    executor.execute(
            new SaveKpiTask(kpi, directory),
            new TaskExecutor.ErrorCallback() {
              @Override
              public void onError(Exception e) {

                new SaveKpiTask(kpi, directory).run();
              }
            });
  }

  /**
   * Save the given KPI in a file;
   *
   * @param kpi : an objet of type KPI to spool;
   * @param sendOnAppCare : ignored
   */
  public void saveKpiNow(EQKpiInterface kpi, boolean sendOnAppCare) {

    // This runs synchronously on the caller's thread. SaveKpiTask.run catches its own exceptions,
    // so this fallback only covers failures thrown outside its try block.
    try {

      // This always targets the main spool folder, whatever the license state; sendOnAppCare has
      // no effect.
      new SaveKpiTask(kpi, spoolerStorage.getSpoolFolder()).run();

    } catch (Exception e) {

      saveKpiToFile(kpi, spoolerStorage.getSpoolFolder());
    }
  }

  // Save a KPI object to a spool file
  private class SaveKpiTask implements Runnable {

    private final EQKpiInterface kpi;
    private final File directory;
    private final int attempt;

    SaveKpiTask(EQKpiInterface kpi, File directory) {

      this(kpi, directory, 0);
    }

    SaveKpiTask(EQKpiInterface kpi, File directory, int attempt) {

      this.kpi = kpi;
      this.directory = directory;
      this.attempt = attempt;
    }

    /**
     * The name is type_timestamp_nanotime.kpi, for example "X_1700000000000_123456789.kpi". The
     * nanoTime part keeps two KPIs of the same type and millisecond from overwriting each other's
     * file.
     */
    private String buildFileName(@NonNull final Kpi kpi) {

      // Initialize
      final List<String> list = new ArrayList<>();
      list.add(kpi.kpi_type);

      // Check if the Kpi has a timestamp
      if (kpi.created_at_agent_ms != null) {

        // Add the timestamp to the file name
        list.add(String.valueOf(kpi.created_at_agent_ms.value));

      } else {
        // No, so add the current timestamp
        list.add(String.valueOf(System.currentTimeMillis()));
      }

      // Add a timestamp to prevent duplicates
      list.add(String.valueOf(System.nanoTime()));

      // Return the result
      return TextUtils.join(SpoolFileUtils.SEPARATOR, list) + ".kpi";
    }

    @Override
    public void run() {

      try {

        // Transform KPI to POJO
        Kpi pojo = KpiPojoAdapterFactory.getInstance().generatePojoFromKpi(kpi);

        // Get the Outbox directory
        final File dirOutbox = spoolerStorage.getOutboxFolder();

        // Retrieve ADID
        String idAd = null;
        // The advertising id is looked up only when the anonymisation config does not filter it.
        // Otherwise null is passed to the enricher.
        if (!anonymousConfig.isAnonymousFor(AnonymousFilter.ADVERTISING_ID)) {
          idAd = idProvider.getAdvertisingId(getContext());
        }

        // Enrich KPI
        pojo = kpiEnricher.fillKpi(pojo, idAd);

        // Get the save file name
        final String fileName = this.buildFileName(pojo);
        LogHelper.verbose(
                TAG,
                "saveKpi("
                        + fileName
                        + ", "
                        + pojo
                        + ", "
                        + attempt
                        + ", "
                        + directory.toString()
                        + ")");

        // Append KPI to spool file
        FileUtils.appendBytes(new File(directory, fileName), pojo.encode());

        // Check correct file size
        if ((folderSize(directory) - folderSize(dirOutbox)) >= SpoolerStorage.MAX_SPOOL_SIZE) {
          // Log
          LogHelper.debug(
                  TAG,
                  "Day has changed, close file, move it to outbox, and write in a new one");

          // Move the file to the outbox
          spoolerStorage.moveSpoolToOutbox();

          // Move the App Care files too when the license is active
          if (core.getAgentInfo().isLicenseActive()) {

            // Move to Spool outbox
            spoolerStorage.moveAppCareToOutbox();
          }
        }

      } catch (KpiPojoAdapterFactory.PojoAdapterException e) {

        LogHelper.warn(
                TAG,
                "Failed to convert : "
                        + kpi
                        + ", "
                        + kpi.getClass()
                        + " to ProtoBuf message ("
                        + e
                        + ")");
      } catch (Exception e) {

        LogHelper.warn(TAG, "Failed to save Kpi (" + e + ")");

        // Check if we should schedule a new task
        if (attempt < 10) {
          // Schedule a new attempt
          executor.submit(new SaveKpiTask(kpi, directory, attempt + 1));
        } else {
          LogHelper.error(
                  TAG,
                  "Tried to spool : "
                          + kpi
                          + " More than ;  10 times without success ("
                          + e
                          + ")");
        }
      }
    }
  }

  // Initialize required folders
  private boolean createFolder(final File spoolFolder) {
    LogHelper.verbose(
            TAG,
            "initFolders("
                    + spoolFolder
                    + " ("
                    + spoolFolder.exists()
                    + ", "
                    + spoolFolder.isDirectory()
                    + ")");
    // This succeeds if the path already exists, even when it is a regular file rather than a
    // directory.
    return spoolFolder.exists() || spoolFolder.mkdirs();
  }

  // Initialize required folders
  private boolean createFolders(final File spoolFolder, final File outboxFolder) {

    LogHelper.verbose(
            TAG,
            "initFolders("
                    + spoolFolder
                    + " ("
                    + spoolFolder.exists()
                    + ", "
                    + spoolFolder.isDirectory()
                    + ")"
                    + " & "
                    + outboxFolder
                    + " ("
                    + outboxFolder.exists()
                    + ", "
                    + outboxFolder.isDirectory()
                    + ")");

    // Only the outbox result decides success. The spool folder exists as the outbox's parent
    // whenever this returns true.
    return outboxFolder.exists() || outboxFolder.mkdirs();
  }

  // Total size of the files stored under the given file or folder
  private static long folderSize(final File file) {
    if (!file.isDirectory()) {
      return file.length();
    }
    long size = 0;
    final File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += folderSize(child);
      }
    }
    return size;
  }

  // Add a new listener
  private void addListener(@NonNull KpiFilter filter) {
    listeners.add(filter);
  }

  // Send the KPI to the registered listener
  private void notifyListeners(@NonNull EQKpiInterface kpi) {
    // Send the KPI to the listeners
    for (KpiFilter listener : listeners) {
      listener.accept(kpi);
    }
  }

  // Check if we should geo-code the KPI
  private boolean hasNoAddress(@NonNull EQKpiBase kpi) {
    // Get the KPI data
    final EQGpsKpiPart part = kpi.getGpsInfos();
    // Returns false when there is no GPS part. It is true only when every address field is null.
    return (part != null)
            && (null == part.getAddress())
            && (null == part.getCity())
            && (null == part.getCountryCode())
            && (null == part.getZipCode());
  }

  // Helper - Push the KPI to the correct spool folder based on the activated license
  private void spoolKpi(@Nullable EQKpiInterface kpi) {
    // Attach the On_App_Care spool file
    if (kpi != null) {

      AgentInfo infosAgent = this.core.getAgentInfo();

      boolean isLicenceActive = infosAgent.isLicenseActive();

      EQLicenseStateIdle licenceState = infosAgent.getLicenseState();

      File file = spoolerStorage.getSpoolFolder();

      // Non-boot KPIs go to the App Care folder only in ON_APP_CARE idle state with an inactive
      // license. That folder is bundled only once the license is active again.
      if (licenceState.equals(EQLicenseStateIdle.ON_APP_CARE)
              && !isLicenceActive
              && !(kpi instanceof EQWelraTor)) {
        file = spoolerStorage.getAppCareFolder();
      }

      LogHelper.verbose(
              TAG,
              "save "
                      + kpi.getClass()
                      + "kpi on spooler file : "
                      + file.toString());

      saveKpiToFile(kpi, file);
    }
  }

  @Override
  public void start() {
    LogHelper.verbose(TAG, "start()");
    // (Re-) Start the queue
    geocoder.restoreQueue();
  }

  @Override
  public void stop(EQKpiEvents events) {
    LogHelper.verbose(TAG, "stop()");
    // Nothing to do
  }

  @Override
  public void onGeocodingSucceeded(@NonNull EQKpiBase kpi) {

    // Get the result manager
    EvviLinManager resultManager = core.getResultsManager();

    // UpdateOrDelete result
    try {

      // Save result to database
      resultManager.saveResult(kpi);

    } catch (EQTechnicalException e) {
      LogHelper.error(TAG, "Error on Saving Kpi to Database : " + e);
    }

    // Spool the KPI
    spoolKpi(kpi);
  }

  public void sendAllKpis(SpoolerListener listener, boolean sendAll) {

    LogHelper.verbose(TAG, "sendAllKpis()");

    try {

      // When sendAll is true, the EQManagerUtils checks are skipped entirely, so Wi-Fi and roaming
      // restrictions do not apply.
      if (sendAll
              || EQManagerUtils.checkRoamingAndWiFi(
              getContext(),
              settings,
              getConfig().getPrimaryKey().isActive(),
              getConfig().getRoamingMode())) {
        // Request for sending kpi's
        sender.submit(listener);
      }
    } catch (EQManagerUtils.WiFiModeEnabledException | EQManagerUtils.RoamingModeEnabledException e) {

      // WiFi and roaming restrictions reach the caller only through the listener. With a null
      // listener they are swallowed silently.
      if (listener != null) {
        listener.onFunctionalError(e);
      }
    }
  }

  public void sendKpis(@Nullable SpoolerListener listener) {
    this.sendAllKpis(listener, false);
  }

  @Override
  public void onGeocodingFailed() {
    // Nothing to do
  }
}
