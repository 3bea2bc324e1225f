/*
 * Collects device, storage, memory, identity and consent data into KPI parts. processKpi sends
 * each incoming part, by its runtime type, to the matching fill method, which writes into that
 * same object and returns it. While the owner reports user activity, start3 registers one receiver
 * for two shutdown broadcasts so that a power-off raises a DEVICE_POWER_OFF event; stop
 * unregisters it and clears the started flag. Identifiers are written only when the permission
 * checker and the privacy filter allow them. The helpers set up in the constructor serve every
 * fill call.
 */
package device2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.agent.cluster.ClusterIdGenerator;
import com.v3d.zalveren.internal.agent.cluster.imei.ImeiClusterIdGenerator;
import com.v3d.zalveren.internal.agent.cluster.ssaid.SsaidClusterIdGenerator;
import com.v3d.zalveren.internal.agreement.AgreementManager;
import com.v3d.zalveren.internal.configuration.customer.ClusterIdProvider;
import com.v3d.zalveren.internal.enums.Permissions;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.AgreementKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQMemoryKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQDeviceStateChanged;
import com.v3d.zalveren.internal.provider.impl.device.VendorPackageName;

import vallelix.event.model.ClusterCondition;

import anonymous.AnonymousConfig;
import app.agent.AgentSettings;
import app.agent2.ManagerRegistry;
import app.config3.ConfigurationManager;
import app.consent.ConsentPreferences;
import app.log.LogHelper;
import app.net2.TrafficStats2;
import agent.ClusterIdManager;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import kpi.provider.KpiProviderService.EventCallback;
import location.client.LocationClient;
import net.zennora.WifiMacAddress;
import sim.identity.SimInfoProvider;
import permission.PermissionChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Provides Device associated kpi
 */
public class DeviceKpiProvider extends KpiProvider<ClusterCondition> {

    /**
     * Log tag for every log call in this class, including those in the nested command runner.
     */
    private static final String LocalTag = "V3D-EQ-DEVICE";

    /**
     * Wi-FI MAC address provider
     */
    public final WifiMacAddress macProvider;
    /**
     * Device POWER OFF {@link BroadcastReceiver}.
     */
    public BroadcastReceiver shutdownReceiver;


    /**
     * Heuristic root detection built from three checks, each of which reports false instead of
     * throwing on failure, so a rooted verdict means at least one indicator was actually seen.
     */
    public class RootChecker {

        /**
         * Constructor
         */
        public RootChecker() {
        }

        /**
         * Indicates if it is test build or not.
         * @return True if it is test build, false otherwise
         */
        public final boolean isTestBuild() {
            // An image signed with the platform test keys carries the test-keys tag, which counts
            // here as a root indicator.
            String tags = android.os.Build.TAGS;
            return tags != null && tags.contains("test-keys");
        }

        /**
         * Check whether a Superuser.apk exists.
         *
         * @return True when a superuser.apk exists, false otherwise.
         */
        public final boolean hasSuperuserApk() {
            // Any failure while probing the path, such as a security exception, is reported as not
            // found.
            try {
                return new File("/system/app/Superuser.apk").exists();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * @return true if any root indicator is found
         */
        public final boolean isRooted() {
            // The checks short-circuit in this order, so the su lookup, the only one that spawns a
            // process, runs only when the first two both return false.
            return isTestBuild() || hasSuperuserApk() || hasSuBinary();
        }

        /**
         * @return true when the su lookup command printed a result
         */
        public final boolean hasSuBinary() {
            // The su lookup counts as found only when the process started and printed at least
            // one output line.
            ArrayList<String> response_1 = new CommandRunner().runCommand(new String[]{"/system/xbin/which", "su"});
            return response_1 != null && !response_1.isEmpty();
        }

        /**
         * Runs an external command and collects its standard output line by line; standard error
         * is never read.
         */
        public class CommandRunner {

            /**
             * Constructor
             */
            public CommandRunner() {
            }

            /**
             * Run a command
             *
             * @param stringCommand The command to run.
             * @return The Response from the command.
             */
            public ArrayList<String> runCommand(String[] stringCommand) {
                String line;
                ArrayList<String> response = new ArrayList<>();
                BufferedReader responseBufferedReader;
                Process proces;
                try {
                    // A failure to start the process returns null, which callers must tell apart
                    // from an empty list meaning the command ran but printed nothing.
                    proces = Runtime.getRuntime().exec(stringCommand);
                } catch (Exception e) {
                    return null;
                }
                responseBufferedReader = new BufferedReader(new InputStreamReader(proces.getInputStream()));
                try {
                    // Reads until end of stream, so this blocks until the process closes its
                    // output; a read error ends the loop but keeps the lines already collected.
                    while ((line = responseBufferedReader.readLine()) != null) {
                        LogHelper.info(LocalTag, "Line received" + line);
                        response.add(line);
                    }
                } catch (Exception e) {
                    LogHelper.warn(LocalTag, "" + e);
                } finally {
                    // After a successful start, the reader is closed and the child process
                    // destroyed on every path, including when reading failed.
                    try {
                        responseBufferedReader.close();
                    } catch (Exception ignored) {
                    }
                    proces.destroy();
                }
                LogHelper.info(LocalTag, "Full response" + response);
                return response;
            }
        }
    }

    /**
     * Constructor
     *
     * @param appContext         a context
     * @param owner              set the component which owns this library provider
     * @param privacyFilter      set the privacy filter
     * @param config             set the configuration manager
     * @param permissions        set permission checker
     * @param context            set the manager registry
     * @param eventCallback      set the event callback
     * @param clusterManager     set the cluster id manager
     * @param kpiProviderService to fall back into
     * @param locationClient     set the location client
     * @param serviceLooper      set the service looper
     * @param macProvider        set the Wi-Fi MAC address provider
     */
    public DeviceKpiProvider(Context appContext, ClusterCondition owner, AnonymousConfig privacyFilter,
                             ConfigurationManager config, PermissionChecker permissions, ManagerRegistry context,
                             EventCallback eventCallback, ClusterIdManager clusterManager, KpiProviderService kpiProviderService,
            LocationClient locationClient,
                             Looper serviceLooper, WifiMacAddress macProvider) {

        // The owner, configuration, permission checker, service, location client, looper and
        // callback go to the base class; the helpers below are built from the same application
        // context.
        super(appContext, owner, config, permissions, kpiProviderService, locationClient, serviceLooper, eventCallback, 1);
        this.macProvider = macProvider;
        // Initialize Fields
        mDeviceInfo = new DeviceInfoProvider(appContext, permissions);
        mAgreementManager = new AgreementManager(appContext, kpiProviderService);
        mSimInfoProvider = new SimInfoProvider(appContext, privacyFilter);
        mClusterIdManager = clusterManager;
        mRegistry = context;
        mPrivacyFilter = privacyFilter;
        mOptInManager = new ConsentPreferences(appContext);
    }

    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        // A new set is built on each call, and it holds only the power-off event.
        HashSet<EQKpiEvents> supportedEvents = new HashSet<>();
        supportedEvents.add(EQKpiEvents.DEVICE_POWER_OFF);
        return supportedEvents;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        // Each class listed here needs a branch in processKpi; a listed class without one makes
        // processKpi throw for parts of that class.
        ArrayList<Class<? extends EQKpiInterface>> supportedKpis = new ArrayList<>(1);
        supportedKpis.add(EQDeviceKpiPart.class);
        supportedKpis.add(EQMemoryKpiPart.class);
        supportedKpis.add(DeviceInformationKpiPart.class);
        return supportedKpis;
    }

    @Override
    public boolean isOwnerActive() {
        // Delegates to the owner's user-activity flag, which decides whether start3 registers
        // anything.
        return getOwner().isUserActivity();
    }

    @Override
    public void start3() {
         // When the owner is inactive nothing is registered, only a log line is written, and the
         // started flag is left unchanged.
         if(isOwnerActive()){
            // Initialize receivers
             shutdownReceiver = new BroadcastReceiver() {
                 @Override
                 public void onReceive(Context context, Intent intent) {
                     // Because the one receiver serves both registrations, it rechecks the action
                     // and ignores a null intent; the event carries the action string and the
                     // wall-clock time of receipt.
                     if (intent != null && (Intent.ACTION_SHUTDOWN.equals(intent.getAction())
                             || "android.intent.action.QUICKBOOT_POWEROFF".equals(intent.getAction()))) {
                         sendEvent(EQKpiEvents.DEVICE_POWER_OFF, new EQDeviceStateChanged(intent.getAction()), System.currentTimeMillis());
                     }
                 }
             };

             // Register receiver
             getContext().registerReceiver(shutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
             // The same receiver instance is registered under two filters, the standard shutdown
             // action and the quick-boot power-off action; one unregister call in stop removes it
             // from both.
             getContext().registerReceiver(shutdownReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF"));
            // The started flag is raised only after both registrations have returned.
            started.set(true);
        } else {
             LogHelper.info(LocalTag, "Service disabled");
         }
    }

    @Override
    public void stop() {
        // Unregister Receivers
        if (shutdownReceiver != null) {
            // Unregistering a receiver the context no longer holds throws
            // IllegalArgumentException, which is ignored; clearing the field afterwards makes
            // later stop calls skip this block.
            try {
                getContext().unregisterReceiver(shutdownReceiver);
            } catch (IllegalArgumentException e) {
                // Nop
            }
            shutdownReceiver = null;
        }
        // The started flag is cleared even when start3 never registered a receiver.
        started.set(false);
    }

    @Override
    public boolean shouldStart(EQKpiInterface input) {
        // This provider never decides start or stop from a KPI part, so both methods throw for any
        // input.
        throw new UnsupportedOperationException(); // Nothing to implement
    }

    @Override
    public boolean shouldStop(EQKpiInterface input) {
        throw new UnsupportedOperationException(); // Nothing to implement
    }

    /**
     * Add the Wi-Fi MAC address unless it is anonymized
     *
     * @param input kpi part to fill
     * @return the filled kpi part
     */
    public DeviceInformationKpiPart addWifiMacAddress(DeviceInformationKpiPart input) {
        // The MAC address is written only when the privacy filter does not anonymize it; otherwise
        // the part comes back with that field untouched.
        if (!mPrivacyFilter.isAnonymousFor(AnonymousFilter.WIFI_DEVICE_MAC_ADDRESS)) {
            input.setWifiDeviceMacAddress(macProvider.getMacAddress());
        }
        return input;
    }


    // fill methods
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final EQDeviceKpiPart fillDeviceKpi(EQDeviceKpiPart input) {
        // Fills one device part in place and returns it. Sections run one after another, and a
        // section whose service is missing or whose permission or privacy check fails leaves its
        // own fields unset without skipping the later sections.
        PackageManager pm = getContext().getPackageManager();

        // Device General Informations Part
        input.setModel(mDeviceInfo.getModel());
        input.setOsVersion(mDeviceInfo.getOsVersion());
        // OS build and kernel version are always written as null.
        input.setOsBuild(null);
        input.setOsSdkVersion(Build.VERSION.SDK_INT);
        input.setKernelVersion(null);
        input.setManufacturer(mDeviceInfo.getManufacturer());
        input.setFirmware(Build.FINGERPRINT);

        // If Permission has not been granted, we cannot get the IMEI and associated info
        if (permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            // Get Device IMEI
            TelephonyManager telephonyManager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // With READ_PHONE_STATE granted and a telephony service present, the branch depends on
            // the platform level. From Android 10 (Q), the type allocation code comes straight
            // from the telephony service and an IMEI is reported only from the agent setting under
            // key INF305. Below Q, the hardware IMEI is read and its first eight characters become
            // the type allocation code.
            if (telephonyManager != null) {
                String imeiNumber = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //Since Android API 29, IMEI is forbidden.
                    input.setTypeAllocationCode(telephonyManager.getTypeAllocationCode());
                    if (!mPrivacyFilter.isAnonymousFor(AnonymousFilter.IMEI)) {
                        AgentSettings agentSettings = mRegistry.getAgentSettings();
                        // On Q and later the IMEI field stays unset unless the privacy filter
                        // allows IMEI and the agent settings contain INF305.
                        if (agentSettings.hasKpi("INF305")) {
                            imeiNumber = agentSettings.getKpiValue("INF305");
                            input.setDeviceIMEI(imeiNumber);
                        }
                    }
                } else {
                    // getImei exists only from Android 8 (O); older levels fall back to
                    // getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imeiNumber = telephonyManager.getImei();
                    } else {
                        imeiNumber = telephonyManager.getDeviceId();
                    }
                    // The type allocation code is taken from the hardware value before any
                    // override. It stays unset when that value is null, and is written as null
                    // when the value is shorter than eight characters.
                    if (imeiNumber != null) {
                        input.setTypeAllocationCode(truncateImei(imeiNumber));
                    }
                    if (!mPrivacyFilter.isAnonymousFor(AnonymousFilter.IMEI)) {
                        AgentSettings agentSettings = mRegistry.getAgentSettings();
                        // Below Q, a configured INF305 value replaces the hardware IMEI in the
                        // report; without it the hardware value, possibly null, is written.
                        if (agentSettings.hasKpi("INF305")) {
                            imeiNumber = agentSettings.getKpiValue("INF305");
                        }
                        input.setDeviceIMEI(imeiNumber);
                    }
                }
            }

        }

        // Get Device UID
        String deviceUID = null;
        // The Android ID is read from secure settings and written only when UID is not anonymized;
        // otherwise the field stays unset.
        if (!mPrivacyFilter.isAnonymousFor(AnonymousFilter.UID)) {
            deviceUID = Settings.Secure
                    .getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            input.setDeviceUID(deviceUID);
        }

        // DQA Build version
        input.setDqaVersionCode(mDeviceInfo.getVersionCode());
        input.setDqaVersionName(mDeviceInfo.getVersionName());
        input.setRadioLayerVersion(getRadioLayerVersion());

        double totalHddSize;
        double freeHddSpace;
        // The UK-locale formatter with pattern ###.## prints at most two decimals with a dot
        // separator whatever the device locale; it feeds only the debug logs below, never the KPI
        // values.
        NumberFormat someNumberFormatWithOneSignificantDigit = NumberFormat.getInstance(Locale.UK);
        ((DecimalFormat) someNumberFormatWithOneSignificantDigit).applyPattern("###.##");
        // Both storage readings are divided by 1000 as doubles, so fractions are kept. The
        // relative value is a percentage: 16000 free of 64000 total gives 25.0. A zero total gives
        // NaN or Infinity rather than an exception.
        double totalInternal = ((double) TrafficStats2.getTotalStorage()) / 1000; // In Mb
        double freeInternal = ((double) TrafficStats2.getFreeSpace()) / 1000; // In Mb
        double freeInternalRelative = freeInternal * 100 / totalInternal; // In %

        LogHelper.debug(LocalTag, "(Int. Total): " + someNumberFormatWithOneSignificantDigit.format(totalInternal) + "Mb");
        LogHelper.debug(LocalTag, "(Int. Free): " + someNumberFormatWithOneSignificantDigit.format(freeInternal) + "Mb");
        LogHelper.debug(LocalTag, "(Int. Free %): " + someNumberFormatWithOneSignificantDigit.format(freeInternalRelative) + " %");

        // Only internal storage is reported, so the HDD fields carry exactly the internal figures.
        totalHddSize = totalInternal;
        freeHddSpace = freeInternal;

        input.setInternalTotalHddSize(totalHddSize);
        input.setInternalFreeHddSpace(freeHddSpace);
        input.setRelativeFreeInternalHddSpace(freeInternalRelative);

        // Application Informations Part
        ApplicationInfo applicationInfo = null;
        // When the package is not found, applicationInfo stays null and the application name is
        // written as null instead of the fill failing.
        try {
            applicationInfo = pm.getApplicationInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String applicationName = (String) (applicationInfo != null ? pm.getApplicationLabel(applicationInfo) : null);
        input.setApplicationName(applicationName);

        // Origin codes are 1 for the GOOGLE installer and 2 for unknown. If
        // getInstallerPackageName throws IllegalArgumentException, the warning is logged and
        // setApplicationProvider is skipped, so this local default of 2 is never written.
        int applicationProvider = 2;// unknown
        try {
            String sourceName = pm.getInstallerPackageName(getContext().getPackageName());
            applicationProvider = getSourceOrigin(sourceName);
            input.setApplicationProvider(applicationProvider);
        } catch (IllegalArgumentException e) {
            LogHelper.warn(LocalTag, "Warning: " + e.getMessage());

        }

        // The SDK version is a fixed string. The config version is the owner's TTL as text, and
        // the DQA type is the owner's cluster id.
        input.setSdkVersion("9.7.2.0");
        input.setConfigVersion(String.valueOf(getOwner().getTtl()));
        input.setDqaType(getOwner().getClusterId());
        // Root detection may start a process and wait for its output, so this call can hold up the
        // fill.
        input.setRoot(new RootChecker().isRooted() ? 1 : 0);

        // getScreenHeight and ScreenWidth
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics give the full display size. Height takes the larger side and width the
        // smaller, so a 2400 by 1080 reading in either orientation is reported as height 2400 and
        // width 1080.
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();

            display.getRealMetrics(displayMetrics);
            input.setScreenHeight(Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels));
            input.setScreenWidth(Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels));
            input.setScreenDensity(displayMetrics.densityDpi);
        }
        ClusterIdProvider provider = getOwner().getClusterProvider();
        // The multi-app value is the enum ordinal of the cluster id provider, so reordering that
        // enum's constants changes the reported number.
        input.setMultiApp(provider.ordinal());

        // Filled with local error code if any
        if (provider.isEnabled()) {
            // Only an enabled provider triggers a cluster id refresh, called with false. Each
            // generator exception maps to an error code, and both a missing algorithm and an
            // invalid SSAID report MISSING_ALGORITHM. A disabled provider leaves the error field
            // unset.
            try {
                mClusterIdManager.refreshClusterId(false);
                input.setClusterIdError(EQDeviceKpiPart.ClusterIdError.SUCCESS);
            } catch (ImeiClusterIdGenerator.InvalidImeiException e) {
                input.setClusterIdError(EQDeviceKpiPart.ClusterIdError.INVALID_IMEI);
            } catch (ImeiClusterIdGenerator.MissingPermissionException e) {
                input.setClusterIdError(EQDeviceKpiPart.ClusterIdError.MISSING_PERMISSION);
            } catch (ClusterIdGenerator.MissingAlgorithmException | SsaidClusterIdGenerator.InvalidSsaidException e) {
                input.setClusterIdError(EQDeviceKpiPart.ClusterIdError.MISSING_ALGORITHM);
            }
        }

        // Opt-in status
        input.setOptIn(mOptInManager.isReportDataEnabled() ? 1 : 0);

        // SIM slots and SIM count
        TelephonyManager slotTelephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The slot count is null when no telephony service is available; the current SIM count is
        // the size of the identifier collection from the SIM helper.
        input.setDeviceNumberOfSimSlot(slotTelephonyManager != null ? slotTelephonyManager.getPhoneCount() : null);
        input.setCurrentSimCount(mSimInfoProvider.getSimIdentifiers().size());
        // Permission bit
        long permissionsMask = Permissions.getPermissionBit(Permissions.Flag.NONE);
        // The mask starts from the NONE flag's bit and ORs in the bit of each flag whose
        // permission is granted. Flags with no permission name are skipped, and each denied
        // permission is logged on every fill.
        for (Permissions.Flag flag : Permissions.Flag.values()) {
            String permissionName = Permissions.getPermissionName(flag);
            if (permissionName != null) {
                if (permissions.hasPermission(permissionName)) {
                    permissionsMask |= Permissions.getPermissionBit(flag);
                } else {
                    LogHelper.warn(LocalTag, "Permission not granted : " + permissionName);
                }
            }
        }
        input.setPermissions(permissionsMask);

        // Agreements
        Long privacyDate = mAgreementManager.getPrivacyDate();
        Long licenseDate = mAgreementManager.getLicenseDate();
        // Agreement timestamps go from milliseconds to seconds by integer division, so
        // 1500000000999 becomes 1500000000. Each version is attached only when its own date
        // exists, and no agreement part is set when both dates are null.
        if (privacyDate != null || licenseDate != null) {
            Long pPrivacyDate = privacyDate != null ? privacyDate / 1000L : null;
            Long pLicenseDate = licenseDate != null ? licenseDate / 1000L : null;

            AgreementKpiPart agreementKpiPart = new AgreementKpiPart(pPrivacyDate,
                    pPrivacyDate != null ? mAgreementManager.getPrivacyVersion() : null,
                    pLicenseDate,
                    pLicenseDate != null ? mAgreementManager.getLicenseVersion() : null);
            input.setAgreementKpiPart(agreementKpiPart);
        }

        return input;
    }

    public final EQMemoryKpiPart fillMemoryKpi(EQMemoryKpiPart input) {

        long memoryTotal, memoryUsed;
        long sdMemoryTotal, sdMemoryUsed;
        long ramTotal, ramUsed;

        // Internal Memory
        StatFs internalMemoryStats = new StatFs(Environment
                .getDataDirectory().getAbsolutePath());

        long internalBlockSize, internalBlockCount, internalFreeBlocks;

        // Data partition figures: total and free bytes are block count or free blocks times block
        // size, computed as long and divided by 1000 * 1000 to give decimal megabytes. For
        // example, 1,000,000 blocks of 4096 bytes give 4096. Used space is the total minus the
        // separately truncated free value.
        internalBlockSize = internalMemoryStats.getBlockSize();
        internalBlockCount = internalMemoryStats.getBlockCount();
        internalFreeBlocks = internalMemoryStats.getFreeBlocks();

        memoryTotal = (internalBlockCount * internalBlockSize) / (1000 * 1000); // Use 1000 for decimal value
        memoryUsed = memoryTotal - (internalFreeBlocks * internalBlockSize) / (1000 * 1000);// Use 1000 for decimal value

        // External Memory
        StatFs externalMemoryStats = new StatFs(Environment
                .getExternalStorageDirectory().getAbsolutePath());

        long externalBlockSize, externalBlockCount, externalFreeBlocks;

        // The same arithmetic is applied to the primary external storage directory.
        externalBlockSize = externalMemoryStats.getBlockSize();
        externalBlockCount = externalMemoryStats.getBlockCount();
        externalFreeBlocks = externalMemoryStats.getFreeBlocks();

        sdMemoryTotal = (externalBlockCount * externalBlockSize) / (1000 * 1000);// Use 1000 for decimal value
        sdMemoryUsed = sdMemoryTotal - (externalFreeBlocks * externalBlockSize) / (1000 * 1000);// Use 1000 for decimal value

        // Internal RAM
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // RAM figures come from the activity manager: the total, and used as total minus available
        // memory, both in truncated decimal megabytes.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        ramTotal = memoryInfo.totalMem / (1000 * 1000); // Use 1000 for decimal value
        ramUsed = (memoryInfo.totalMem - memoryInfo.availMem) / (1000 * 1000);// Use 1000 for decimal value

        // Set into kpi
        input.setMemoryUsed(memoryUsed);
        input.setMemoryTotal(memoryTotal);
        input.setSdMemoryUsed(sdMemoryUsed);
        input.setSdMemoryTotal(sdMemoryTotal);
        input.setRamUsed(ramUsed);
        input.setRamTotal(ramTotal);

        return input;
    }

    /**
     * Get the application origin based on the  package name
     *
     * @param sourceName	source of the installation coming from at the InstallPackageName
     * @return 				 most corresponded origin code source from {@link EQDeviceKpiPart}
     */
    public int getSourceOrigin(String sourceName) {

        // Maps an installer package name to an origin code: 1 when it matches the GOOGLE vendor
        // entry, and 2 for any other listed vendor, an unlisted installer or a null name.
        LogHelper.info(LocalTag, "getSourceOrigin: " + sourceName);

        if (sourceName != null) {
            // Get name of the installer PackageName
            LogHelper.info(LocalTag, "Name installer PackageName: " + sourceName);

            // Vendor name or unknown
            VendorPackageName vendorEnum = findVendorPackage(sourceName);

            // Search vendor package or unknown vendor package
            if (vendorEnum != null) {
                switch (vendorEnum) {
                    case GOOGLE:
                        return 1;
                    default:
                        return 2;
                }
            } else {
                LogHelper.info(LocalTag, "Vendor Package Name not found with installer:" + sourceName);
                return 2;//	Code for unknown
            }

        } else {

            return 2;//	Code for unknown
        }
    }

    /**
     * Split the IMEI without checksum
     *
     * @param imei the full IMEI
     * @return the first 8 digits, or null if the IMEI is shorter
     */
    public String truncateImei(String imei) {
        // Keeps the first eight characters, the type allocation code part of an IMEI, so
        // 123456789012345 gives 12345678. A null argument throws, which is why the caller checks
        // for null first.
        if (imei.length() >= 8) {
            return imei.substring(0, 8);
        }
        return null;
    }

    /**
     * Search the enum vendor in the predefine vendor package
     *
     * @param packageName the installer package name
     * @return the matching vendor, or null if none matches
     */
    public final VendorPackageName findVendorPackage(String packageName) {
        // Scans the vendor constants in declaration order, comparing each constant's package name
        // with equals, and returns the first match.
        for (VendorPackageName vendor : VendorPackageName.values()) {
            if (vendor.getPackageName().equals(packageName)) {
                return vendor;
            }
        }
        return null;
    }


    @Override
    public EQKpiInterface processKpi(EQKpiInterface input) {
        // Process kpi part
        if (input instanceof EQDeviceKpiPart) {
            // Dispatches on the runtime class of the part; any other type throws
            // UnsupportedOperationException.
            return fillDeviceKpi((EQDeviceKpiPart) input);
        } else if (input instanceof EQMemoryKpiPart) {
            return fillMemoryKpi((EQMemoryKpiPart) input);
        } else if (input instanceof DeviceInformationKpiPart) {
            return addWifiMacAddress((DeviceInformationKpiPart) input);
        } else {
            throw new UnsupportedOperationException(); // Nothing todo
        }
    }

    /**
     * Created or received in the constructor and reused by every fill call; as final fields, they
     * are never reassigned.
     */
    public final DeviceInfoProvider mDeviceInfo;
    public final AgreementManager mAgreementManager;
    public final ClusterIdManager mClusterIdManager;
    public final SimInfoProvider mSimInfoProvider;
    public final AnonymousConfig mPrivacyFilter;
    public final ManagerRegistry mRegistry;
    public final ConsentPreferences mOptInManager;

    /**
     * Passes through the platform's baseband radio version unchanged.
     */
    public final String getRadioLayerVersion() {
        return Build.getRadioVersion();
    }


}
