package app.config3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.external.bootstrap.foreground.EQForegroundService;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

import app.binder.BroadcastSender;
import app.config.holder.ConfigChangeNotifier;
import app.config.holder.IndexedPayload;
import app.config.holder.ObservableHolder;
import app.config.holder.ServerBundle;
import config2.ConfigurationFactory;
import app.config5.SdkConfig;
import app.config6.ManagerRegistry;
import app.config7.ConfigLoader;
import app.config7.FileConfigLoader;
import app.consent.ConsentSettings;
import app.guard.ProtectionEngine;
import app.guard2.RestartTimeout;
import app.kernel.KernelTag;
import app.kpi.filter.KpiProviderFilter;
import app.log.LogHelper;
import app.net2.ExtrasBuilder;
import app.net2.FileUtils;
import app.net2.WeakHandler;
import app.safemode.SafeModeManager;
import app.settings.ServiceSettings;
import app.settings.SettingsMapper;
import license.License;
import license.LicenseReader;
import license.LicenseWriter;
import permission.PermissionChecker;

/**
 * Gestion des changements de configurations
 */
public class ConfigurationManager extends ObservableHolder implements ChangeListener, Observer {

  /**
   * Gestionnaire de configuration
   */
  public final FileConfigLoader configStorage;

  /**
   * Gestionnaire d'abonnement.
   */
  public final ProtectionEngine licenseManager;

  /**
   * Setting portail : permet de sauvegarder l'adresse du portail actuel
   */
  public final LicenseWriter portalHandler;

  /**
   * Source de la licence
   */
  public final LicenseReader environment;

  /**
   * Preferences de l'utilisateur : est-ce qu'il souhaite envoyer ses données, par exemple.
   */
  public final ConsentSettings reportSettings;

  /**
   * Broadcaster pour les intents
   */
  public final BroadcastSender broadcaster;

  /**
   * Mode du kernel
   */
  public final KernelMode kernelMode;

  /**
   * If the process is run with debug parameters
   */
  public final boolean authorized;

  /**
   * Data source.
   */
  public final SdkConfig kernelContext;

  /**
   * Current provider.<br>
   * Obtained during startup
   */
  public ConfigurationState current;

  /**
   * Observable
   */
  public final ConfigChangeNotifier observable;

  /**
   * Permissions
   */
  public final PermissionChecker permissions;

  /**
   * Classifies configuration changes
   */
  public final ChangeClassifier changeClassifier = new ChangeClassifier();

  public final Context context;
  public final Notification notification;

  /**
   * Constructor
   *
   * @param context Context
   * @param looper Where to post the updates
   * @param observable Data receiver
   */
  public ConfigurationManager(Context context, Looper looper, LicenseReader environment, LicenseWriter preferenceCallback, SdkConfig dataSource, BroadcastSender broadcaster, PermissionChecker permissions, KernelMode kernelMode, boolean debugConfiguration, Notification notification, RestartTimeout restartTimeout, ConfigChangeNotifier observable) {
    this.kernelContext = dataSource;

    this.broadcaster = broadcaster;

    this.reportSettings = new ConsentSettings(context, new ConfigurationHandler(this, looper), broadcaster);
    this.licenseManager = new ProtectionEngine(context, dataSource, restartTimeout, this, broadcaster, looper);
    this.configStorage = new FileConfigLoader(context);
    this.environment = environment;
    this.portalHandler = preferenceCallback;
    this.kernelMode = kernelMode;
    this.authorized = debugConfiguration;
    this.observable = observable;
    this.permissions = permissions;

    // Runs before context and notification are set, so initial loading must not use them; it also
    // starts the license manager.
    current = loadInitialState();
    this.context = context;
    this.notification = notification;
  }


  @Override
  public void onConfigChange(KernelTag changeCause) throws IOException {

    // The lambda cannot throw checked exceptions, so an IOException is carried out through this
    // holder and rethrown afterwards.
    final AtomicReference<IOException> error = new AtomicReference<>();
    LogHelper.measureTime("onChange(" + changeCause + ")", () -> applyChange(changeCause, error));
    IOException mayBeError = error.get();
    if (mayBeError != null) {
      throw mayBeError;
    }
  }

  private Object applyChange(KernelTag changeCause, AtomicReference<IOException> error) {

    KpiProviderFilter kpiProvider = null;

    // A server configuration is copied to the config file and its portal saved before the stored
    // configuration is reloaded below.
    if(changeCause instanceof ServerConfiguration) {
      ServerConfiguration newConfig = (ServerConfiguration)changeCause;

      // Backup the received configuration
      try {
        backupConfigFile(newConfig);
      } catch (IOException exception) {
        error.set(exception);
        // A failed backup stops the whole change; no observers are notified.
        return null;
      }

      portalHandler.saveServer(newConfig.getConfiguration().getPortalurl());
    }

    if(changeCause instanceof KpiProviderFilter) {
      kpiProvider = (KpiProviderFilter)changeCause;
    }

    else if(changeCause instanceof ConsentSettings) {
      final ConsentSettings setting = (ConsentSettings)changeCause;
      // Turning reporting off also deletes the stored config, so the reload below finds none.
      if (!setting.isReportDataEnabled()) {
        // If data reporting is disabled, we delete the config file as well.
        configStorage.deleteConfigFile();
      }

      // Change foreground service according to the rules:
      // - active: a foreground service is running
      // - inactive: foreground service is stopped
      updateForegroundService(setting, Build.VERSION.SDK_INT, notification);
    }

    // Reload the stored configuration
    ServerConfiguration serverConfig = loadConfiguration();

    if(null!=serverConfig) {
      boolean deleted = deleteTempFile(serverConfig);
      // A warning is logged when the delete returns false, that is when the file was not removed.
      if (!deleted) {
        LogHelper.warn("CORE-EQ-CONFIG", "Failed to delete tmp configuration from " + serverConfig.mPath);
      }
    }

    ServerBundle bundle = new ServerBundle(serverConfig, kpiProvider, changeCause);
    // A KPI-provider change is applied directly on this manager; other causes reach it through the
    // observable.
    if(changeCause instanceof KpiProviderFilter) {
      update(ConfigurationManager.this, bundle);
    }
    else {
      observable.notifyObservers(bundle);
    }

    return null;
  }

  /**
   * Update a foreground service
   * @param setting The new setting state.
   * @param deviceSDK device SDK level
   */
  @SuppressLint("NewApi")
  public void updateForegroundService(ConsentSettings setting, int deviceSDK, Notification notification){
    if (setting.isReportDataEnabled()) {
      Intent it = new Intent(context, EQForegroundService.class);
      it.putExtra("EXTRA_FOREGROUND_NOTIFICATION", notification);
      // startForegroundService exists only from SDK 26 and needs both a notification and the
      // permission; otherwise a plain start is used.
      if (deviceSDK >= Build.VERSION_CODES.O && notification != null && permissions.isGranted(Manifest.permission.FOREGROUND_SERVICE)) {
        context.startForegroundService(it);
      } else {
        try {
          context.startService(it);
        }
        catch(IllegalStateException e) {
          LogHelper.warn("CORE-EQ-CONFIG", "Failed to start service " + e);
        }
      }
    } else {
      context.stopService(new Intent(context, EQForegroundService.class));
    }
  }

  /**
   * Notify all app with new config version updates and license status changes
   *
   * @param previousState Previous config state
   * @param newState New config state
   */
  public final void notifyBroadcasts(ConfigurationState previousState, ConfigurationState newState){

    //Broadcast
    if (previousState != null){
      if (previousState.isActive()!=newState.isActive()){
        broadcaster.sendAction(context, "com.v3d.equalone.ACTION_LICENSE_STATUS_CHANGED");
      }
    }
    broadcaster.sendBroadcast(
        context,
        "com.v3d.equalone.ACTION_CONFIGURATION_UPDATED",
        new ExtrasBuilder()
            .put("com.v3d.vallelix.equalone.EXTRA_VERSION", newState.getVersion())
            .build());
  }

  /**
   * Holds the manager weakly, so queued changes are dropped once the manager is collected.
   */
  public static final class ConfigurationHandler extends WeakHandler<ConfigurationManager> {
    public interface ChangeCallback {
      void onComplete();
    }

    public ConfigurationHandler(ConfigurationManager context, Looper looper) {
      super(context, looper);
    }

    public void postChange(KernelTag cause, ChangeCallback callback) {
      post(new Runnable() {
        @Override
        public void run() {
          ConfigurationManager receiver = getReference();
          if(null!=receiver) {
            try {
              receiver.onConfigChange(cause);
              // The callback runs only on success; an IOException is logged and ends the change with no
              // callback.
              if(null!=callback) {
                callback.onComplete();
              }
            }
            catch(IOException ioException) {
              LogHelper.warn("CORE-EQ-CONFIG", "Failed to apply configuration change " + ioException);
            }
          }
        }
      });
    }

    @Override
    public void onMessage(ConfigurationManager context, Message argMessage) {
      try {
        // The message object must be a KernelTag, or the cast throws.
        context.onConfigChange((KernelTag)argMessage.obj);
      }
      catch(IOException ioException) {
        LogHelper.warn("CORE-EQ-CONFIG", "Failed to apply configuration change " + ioException);
      }
    }
  }


  /**
   * Saves config file
   * @param serverConfig the server config
   * @throws IOException if the copy fails
   */
  public final void backupConfigFile(ServerConfiguration serverConfig) throws IOException {
    // Nothing is copied when there is no config or no temp path.
    if(null!=serverConfig && null!=serverConfig.mPath) {
      File configFile = ConfigLoader.getConfigFile(context);
      File tmpConfigFile = new File(serverConfig.mPath);
      FileUtils.copyFile(tmpConfigFile, configFile, true);
    }
  }

  /**
   * Deletes the temp file associated to this config
   * @param serverConfig the server config
   */
  public final boolean deleteTempFile(ServerConfiguration serverConfig){
    boolean result = false;

    // The config must be non-null; a null path returns false.
    if (serverConfig.mPath != null){
      File tmpConfigFile = new File(serverConfig.mPath);
      result = tmpConfigFile.delete();
    }
    return result;
  }

  /**
   * Charge la configuration la plus à jour dans le but de préparer notre état.
   */
  public final ConfigurationState loadInitialState() {

    // A missing or unreadable config is null here and is passed on to the settings mapper.
    ServerConfiguration serverConfig = loadConfiguration();
    // Init licence manager
    ServiceSettings settings = new SettingsMapper().createSettings(serverConfig, reportSettings);

    KpiProviderFilter kpiProvider = licenseManager.start(settings, kernelMode, authorized);

    current = createState(serverConfig, kpiProvider, SafeModeManager.getInstance().getState());

    return current;
  }

  /**
   * Charge en mémoire à partir du storage la configuration.
   * @return Configuration, present si elle a été préalablement téléchargée auprés du serveur. Vide sinon.
   */
  public final ServerConfiguration loadConfiguration() {
    ServerConfiguration servConf;
    try {
      servConf = configStorage.fetchConfiguration();
    }
    catch(EQTechnicalException technicalException) {
      // A failed read counts as no stored configuration.
      servConf = null;
    }
    return servConf;
  }

  /**
   * @param serverConfig Granted user configuration
   * @param kpiProvider Kpi datasource
   * @return a new config state
   */
  public final ConfigurationState createState(ServerConfiguration serverConfig, KpiProviderFilter kpiProvider, SafeModeState safeModeState) {
    return resolveState(serverConfig, kpiProvider, environment.getLicense(), kernelMode, safeModeState, authorized, Build.VERSION.SDK_INT);
  }

  /**
   * Resolves the new config state
   * @param serverConfig server configuration
   * @param store kpi configuration
   * @param license license
   * @param mode kernel mode
   * @param safeModeState safe mode state
   * @param authorized debug allowed
   * @param deviceSDK device sdk level
   * @return a new config state
   */
  public ConfigurationState resolveState(ServerConfiguration serverConfig, KpiProviderFilter store, License license, KernelMode mode, SafeModeState safeModeState, boolean authorized, int deviceSDK) {
    // Not a full kernel or no kpi provider: use the kernel mode factory
    if ((mode!=KernelMode.FULL || null == store) ) {
      return createKernel(serverConfig, store, license, safeModeState, authorized).getDataProvider();
    }
    else {
      // Full kernel: build it directly when debug is allowed or the SDK is below 26
      if (authorized || deviceSDK < 26) {
        ManagerRegistry provider = createFullKernel(serverConfig, store, license, safeModeState);
        return provider.buildConfigSnapshot();
      } else {
        return createKernel(serverConfig, store, license, safeModeState, authorized).getDataProvider();
      }
    }
  }

  public ConfigurationFactory createKernel(ServerConfiguration serverConfig, KpiProviderFilter store, License license, SafeModeState safeModeState, boolean authorized) {
    // Uses the kernelMode field, not the mode argument of resolveState.
    KernelModeFactory factory = new KernelModeFactory(kernelContext, serverConfig, reportSettings, store, safeModeState, authorized);
    return factory.createKernel(kernelMode, license);
  }

  public ManagerRegistry createFullKernel(ServerConfiguration serverConfig, KpiProviderFilter store, License license, SafeModeState safeModeState) {
    return new ManagerRegistry(kernelContext, serverConfig, reportSettings, store, license, safeModeState);
  }

  public ProtectionEngine getLicenseManager() {
    return licenseManager;
  }

  public ConsentSettings getReportSettings() {
    return reportSettings;
  }

  /**
   * Stops the license manager.
   */
  public void reload() {
    licenseManager.stop();
  }

  @Override
  public void update(Observable observable, Object data) {
    if(data instanceof ServerBundle) {
      // Leave safe mode
      SafeModeManager.getInstance().deactivateSafeMode();

      ServerBundle serverBundle = (ServerBundle)data;
      ServerConfiguration serverConfig = serverBundle.getServerConfiguration();
      KpiProviderFilter provider = serverBundle.getStore();
      KernelTag cause = serverBundle.getProvider();

      // No provider in the bundle: restart the license manager to obtain one
      if(null==provider) {
        licenseManager.stop();

        ServiceSettings settings = new SettingsMapper().createSettings(serverConfig, reportSettings);
        provider = licenseManager.start(settings, kernelMode, authorized);
      }

      // The old state is kept for classification and for comparing license status in the
      // broadcasts.
      ConfigurationState oldState = current;
      current = createState(serverConfig, provider, SafeModeManager.getInstance().getState());

      // 1 - Apply configuration change
      int classifiedCause = changeClassifier.classify(oldState, cause);
      // setChanged is required, or notifyObservers sends nothing.
      this.setChanged();
      this.notifyObservers(new IndexedPayload(classifiedCause, current));

      // 2 - Notify infrastructure
      if (kernelMode == KernelMode.FULL) {
        notifyBroadcasts(oldState, current);
      }
    }
  }

  public ConfigurationState getState() {
    return current;
  }


}
