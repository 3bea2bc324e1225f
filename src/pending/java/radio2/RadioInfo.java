/*
 * Static helpers that read a SIM's radio state from the telephony wrapper and the phone state
 * listener, log each value with its slot index and age in seconds, and put the results together
 * into a RadioSnapshot. The network type passes through several steps: a telephony value,
 * corrected with reflected ServiceState data on Android O and above, then, when still UNKNOWN or
 * IWLAN, replaced using the service state text or the registered CellInfo type. Most readers catch
 * SecurityException and return a fallback such as null, -1, false or 0. createSnapshot calls each
 * reader once and picks the cell info source by SDK level.
 */
package radio2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.ArrayList;
import java.util.List;

import cell2.CellIdMapper;
import cell2.CellLacMapper;
import app.math.UnsignedShortMapper;
import app.net2.Optional;
import app.log.LogHelper;
import net.evnetra.PortRangeChecker;
import net.evnetra.PortRangeValidator;
import pipeline.StepPipeline;
import app.radio.RadioEventReceiver;
import app.radio.RadioPhoneStateListener;
import app.reflect.ReflectiveAccessor;
import app.signal.SignalStrengthSnapshot;
import app.telephony.TelephonyWrapper;

public final class RadioInfo {
    private static final String TAG_RADIO2 = "PROBE-RADIO";

    /**
     * Shared reflective accessor that computeNetworkType uses to call hidden ServiceState methods
     * by name.
     */
    public static final ReflectiveAccessor<ServiceState> serviceStateAccessor = new ReflectiveAccessor<>();

    public static final StepPipeline<GsmCellLocation, Integer, Integer> cellIdValidator = new StepPipeline<>(
            new CellIdMapper(),
            new UnsignedShortMapper(),
            new PortRangeValidator()
    );

    /**
     * Used with cellIdValidator in isValidCellLocation, where a null result from either pipeline
     * makes the location invalid.
     */
    public static final StepPipeline<GsmCellLocation, Integer, Integer> lacValidator = new StepPipeline<>(
            new CellLacMapper(), new PortRangeChecker()
    );

    public static int correctNetworkType(int networkType, ReflectiveAccessor<ServiceState> intrusion, ServiceState serviceState) {
        // With a null service state the input type comes back unchanged.
        if (serviceState != null) {

            // The method is called by name through reflection; when it gives nothing, an empty
            // list is used so the loop is skipped.
            List<?> networkRegInfoList = (List<?>) intrusion.invoke(serviceState, "getNetworkRegistrationInfoList")
                    .orElse(new ArrayList<>());

            // Check if a network registration info reports NR connected
            for (Object nri : networkRegInfoList) {
                // Use toString to check NR state
                if (nri.toString().contains("nrState=CONNECTED")) {
                    return 80;
                }
            }

            // Both getters are tried reflectively; an empty Optional counts as -1 in the test
            // below.
            Optional<Integer> nrState = intrusion.invoke(serviceState, "getNrState");
            Optional<Integer> nrStatus = intrusion.invoke(serviceState, "getNrStatus");

            LogHelper.info(TAG_RADIO2, "getNrState returned = " + nrState.getValue() + " getNrStatus returned = " + nrStatus.getValue());

            // If NR state is connected, force network type to 5G
            if (3 == nrState.orElse(-1) || 3 == nrStatus.orElse(-1) || networkType == TelephonyManager.NETWORK_TYPE_NR
                    // one more chance
                    || serviceState.toString().contains("nrState=CONNECTED")) {
                return 80;
            }
        }
        return networkType;
    }

    // Returns 1 for GSM, 2 for WCDMA or CDMA, 3 for LTE and 0 when no registered cell is known
    @SuppressLint("NewApi")
    public static int getCellInfoType(@NonNull TelephonyWrapper telephony, @NonNull SimIdentifier simId) {
        List<CellInfo> cellInfoList = (List<CellInfo>) telephony.getCellInfos(simId).orElse(
                new ArrayList<>());
        // Only registered cells count, and the first registered GSM, WCDMA, CDMA or LTE cell
        // decides the result; registered cells of any other class are skipped.
        for (CellInfo c : cellInfoList) {
            if (c.isRegistered()) {
                if (c instanceof CellInfoGsm) {
                    return 1;
                } else if (c instanceof CellInfoWcdma) {
                    return 2;
                } else if (c instanceof CellInfoCdma) {
                    return 2;
                } else if (c instanceof CellInfoLte) {
                    return 3;
                }
            }
        }
        return 0;
    }

    public static int getNetworkType(
            @NonNull TelephonyWrapper telephony,
            @NonNull RadioPhoneStateListener phoneStateListener,
            @NonNull RadioEventReceiver queue,
            @NonNull SimIdentifier simId
    ) {
        // An empty Optional from the wrapper counts as NETWORK_TYPE_UNKNOWN.
        int networkType = (Integer) telephony.getNetworkType(simId).orElse(TelephonyManager.NETWORK_TYPE_UNKNOWN);

        ServiceState state = phoneStateListener.getServiceState();
        // The SDK level is passed in rather than read inside, so computeNetworkType can be run
        // with any level and accessor.
        return computeNetworkType(telephony, phoneStateListener, queue, simId, serviceStateAccessor, networkType, state, Build.VERSION.SDK_INT);
    }

    public static int computeNetworkType(@NonNull TelephonyWrapper telephony, @NonNull RadioPhoneStateListener phoneStateListener, @NonNull RadioEventReceiver queue, @NonNull SimIdentifier simId, ReflectiveAccessor<ServiceState> intrusion, int networkType, ServiceState state, int SDK_INT) {
        try {
            int XnetworkType;
            // Below Android O the reflective correction is skipped and the raw type is used.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                XnetworkType = correctNetworkType(networkType, intrusion, state);
            } else {
                XnetworkType = networkType;
            }

            LogHelper.info(TAG_RADIO2, "networktype from telephony manager= " + networkType + ", redefined = " + XnetworkType);

            int dataNetworkType = phoneStateListener.getDataNetworkType();
            long dataTime = phoneStateListener.getDataTime();

            // Cell technology: 1 for GSM, 2 for UMTS, 3 for LTE, 0 when unknown
            int cellTechnology = 0;
            // The service state text is read only when the type is still UNKNOWN. Checks run in
            // order, so text containing both "GSM" and "LTE" gives 1. "CDMA" sets the type
            // directly instead of a technology.
            if (XnetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN
                    && state != null) {
                String stateTechno = String.valueOf(state);
                if (stateTechno.contains("GSM") || stateTechno.contains("GPRS")) {
                    cellTechnology = 1;
                } else if (stateTechno.contains("UMTS")) {
                    cellTechnology = 2;
                } else if (stateTechno.contains("LTE")) {
                    cellTechnology = 3;
                } else if (stateTechno.contains("CDMA")) {
                    XnetworkType = TelephonyManager.NETWORK_TYPE_CDMA;
                }
            }

            // When the text gave no technology, including the CDMA case, the registered CellInfo
            // type is tried next.
            if (cellTechnology == 0) {
                cellTechnology = getCellInfoType(telephony, simId);
            }

            int resolvedNetworkType;
            // Only UNKNOWN or IWLAN types are replaced by the technology's type. For example,
            // UNKNOWN with text containing "UMTS" gives 2 and resolves to NETWORK_TYPE_UMTS; with
            // technology 0 the type stays as it was.
            if (isIgnoredNetworkType(XnetworkType)) {
                LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                        + "] TECHNO2;" + dataNetworkType
                        + ";" + cellTechnology
                        + ";" + elapsedSeconds(dataTime));
                if (cellTechnology == 1) {
                    resolvedNetworkType = TelephonyManager.NETWORK_TYPE_EDGE;
                } else if (cellTechnology == 2) {
                    resolvedNetworkType = TelephonyManager.NETWORK_TYPE_UMTS;
                } else if (cellTechnology == 3) {
                    resolvedNetworkType = TelephonyManager.NETWORK_TYPE_LTE;
                } else {
                    resolvedNetworkType = XnetworkType;
                }
            } else {
                resolvedNetworkType = XnetworkType;
            }

            // Any result other than LTE is logged and returned here; LTE skips the log and leaves
            // through the final return.
            if (resolvedNetworkType != TelephonyManager.NETWORK_TYPE_LTE) {
                LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                        + "] TECHNO;" + dataNetworkType
                        + ";" + resolvedNetworkType
                        + ";" + elapsedSeconds(dataTime));
                return resolvedNetworkType;
            }
        } catch (SecurityException ignore) {
            // A SecurityException anywhere in the resolution gives 0.
            return 0;
        }
        return TelephonyManager.NETWORK_TYPE_LTE;
    }

    @Nullable
    @SuppressWarnings("deprecation")
    public static CellLocation getCellLocation(@NonNull TelephonyWrapper telephony, @NonNull RadioPhoneStateListener phoneStateListener, @NonNull SimIdentifier simId, int telephonyNetworkType) {
        try {
            long location = phoneStateListener.getCellLocationTime();
            CellLocation cellLocation = phoneStateListener.getCellLocation();

            // The listener's cached location is used only when both pipelines accept it and the
            // wrapper's current network type equals the type passed in, so a location from before
            // a technology change is not returned.
            if (isValidCellLocation(cellLocation)) {
                int telephonyNetworkType2 = (Integer) telephony.getNetworkType(simId).orElse(EQNetworkType.UNKNOWN.ordinal());
                if (telephonyNetworkType2 == telephonyNetworkType) {
                    LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                            + "] CELLLOC;" + cellLocation
                            + ";" + elapsedSeconds(location));
                    return cellLocation;
                }
            }

            // or try to use alternative way
            CellLocation cellLocationBis = (CellLocation) telephony.getCellLocation(simId).getValue();
            LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                    + "] CELLLOC;" + cellLocation
                    + ";" + cellLocationBis
                    + ";" + elapsedSeconds(location));
            if (isValidCellLocation(cellLocationBis)) {
                return cellLocationBis;
            }
        } catch (SecurityException ignore) {
        }

        return null;
    }

    @Nullable
    public static ServiceState getServiceState(
            @NonNull RadioPhoneStateListener phoneStateListener,
            @NonNull SimIdentifier simId
    ) {
        try {
            // SERVICESTATE Part
            long stateTimestamp = phoneStateListener.getServiceStateTime();
            ServiceState state = phoneStateListener.getServiceState();
            LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                    + "] SERVICESTATE; "
                    + state
                    + ";;" // empty field
                    + elapsedSeconds(stateTimestamp));
            return state;
        } catch (SecurityException ignore) {
        }
        return null;
    }

    public static List<CellInfo> getCellInfoList(
            @NonNull TelephonyWrapper telephony,
            @NonNull RadioPhoneStateListener phoneStateListener,
            @NonNull SimIdentifier simId
    ) {
        try {
            long timestamp = phoneStateListener.getCellInfoTime();
            // Unlike getCellInfoListModern, this path logs the age of the listener's last cell
            // info update.
            List<CellInfo> list = (List<CellInfo>) telephony.getCellInfos(simId).getValue();
            LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                    + "] CELLINFO;" + list
                    + ";" + elapsedSeconds(timestamp));
            return list;
        } catch (SecurityException ignore) {
        }
        return null;
    }

    public static RadioSnapshot createSnapshot(
            int networkType,
            @NonNull TelephonyWrapper telephony,
            @NonNull RadioPhoneStateListener phoneStateListener,
            @NonNull SimIdentifier simId,
            EQSimKpiPart kpiPart
    ) {
        // Below Android Q the older cell info call is used, from Q on the modern one.
        List<CellInfo> cellInfos = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? getCellInfoList(telephony, phoneStateListener, simId)
                : getCellInfoListModern(telephony, simId);
        // The same networkType is stored in the snapshot and also given to getCellLocation, which
        // uses it to accept or reject the cached location.
        return new RadioSnapshot(
                networkType,
                getDataState(telephony, phoneStateListener, simId),
                getServiceState(phoneStateListener, simId),
                getSignalStrength(phoneStateListener, simId),
                getCellLocation(telephony, phoneStateListener, simId, networkType),
                cellInfos,
                kpiPart,
                isRoaming(telephony, phoneStateListener, simId),
                (String) telephony.getOperatorCode(simId).getValue());
    }

    public static boolean isValidCellLocation(@Nullable CellLocation cellLocation) {
        // Anything other than a non-null GsmCellLocation is invalid; a GSM location must also pass
        // both pipelines with a non-null result.
        boolean isGsmCellLocation = cellLocation != null
                && cellLocation instanceof GsmCellLocation;
        if (isGsmCellLocation) {
            Integer cid = cellIdValidator.apply((GsmCellLocation) cellLocation);
            isGsmCellLocation = (cid != null) && (lacValidator.apply((GsmCellLocation) cellLocation) != null);
        }
        return isGsmCellLocation;
    }

    public static int getDataState(
            @NonNull TelephonyWrapper telephony,
            @NonNull RadioPhoneStateListener phoneStateListener,
            @NonNull SimIdentifier simId
    ) {
        try {
            // DATA STATE Part
            int dataState = (Integer) telephony.getDataStatus(simId).orElse(EQDataStatus.UNKNOWN.ordinal());
            long timestamp = phoneStateListener.getDataConnectionTime();
            int connectionType = phoneStateListener.getDataConnectionType();
            LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                    + "] DATASTATE; " + connectionType
                    + ";" + dataState
                    + ";" + elapsedSeconds(timestamp));
            return dataState;
        } catch (SecurityException ignore) {
        }
        return -1;
    }

    public static SignalStrengthSnapshot getSignalStrength(
            @NonNull RadioPhoneStateListener phoneStateListener,
            @NonNull SimIdentifier simId
    ) {
        long timestamp = phoneStateListener.getSignalTime();
        SignalStrength signal = phoneStateListener.getSignalStrength();
        LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                + "] SIGNAL; " + signal
                + ";;" // empty field
                + elapsedSeconds(timestamp));
        final SignalStrength signalStrength = phoneStateListener.getSignalStrength();
        // Gives null when the listener has no signal strength; otherwise the snapshot keeps the
        // listener's signal time, which RadioSnapshot later uses to drop old readings.
        return signalStrength != null
                ? new SignalStrengthSnapshot(timestamp, phoneStateListener.getSignalStrength())
                : null;
    }

    @SuppressLint({"MissingPermission"})
    public static List<CellInfo> getCellInfoListModern(
            @NonNull TelephonyWrapper telephony,
            @NonNull SimIdentifier simId
    ) {
        try {
            List<CellInfo> list = null;
            // Below Android Q the list stays null; it is still logged and returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // CELLINFO Part
                list = (List<CellInfo>) telephony.getCellInfoModern(simId).getValue();
            }
            LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                    + "] CELLINFO;" + list);
            return list;
        } catch (SecurityException ignore) {
        }
        return null;
    }

    public static boolean isRoaming(
            @NonNull TelephonyWrapper telephony, @NonNull RadioPhoneStateListener phoneStateListener, @NonNull SimIdentifier simId) {
        try {
            // ROAMING Part
            long stateTimestamp = phoneStateListener.getServiceStateTime();
            // An empty Optional counts as not roaming, and so does a SecurityException.
            boolean roaming = (Boolean) telephony.getRoaming(simId).orElse(false);
            LogHelper.info(TAG_RADIO2, "[" + simId.getSlotIndex()
                    + "] ROAMING;" + roaming
                    + ";" + elapsedSeconds(stateTimestamp));
            return roaming;
        } catch (SecurityException ignore) {
        }
        return false;
    }

    public static double elapsedSeconds(long timestamp) {
        // Gives the age in seconds with a fractional part; for example, a timestamp 1500 ms before
        // now gives 1.5.
        return (System.currentTimeMillis() - timestamp) / 1000.0;
    }

    public static boolean isIgnoredNetworkType(int networkType) {
        // These two types cause computeNetworkType to use the cell technology instead.
        return networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN
                || networkType == TelephonyManager.NETWORK_TYPE_IWLAN;
    }

}
