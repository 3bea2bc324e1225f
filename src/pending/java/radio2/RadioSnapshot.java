/*
 * Holds one SIM's radio readings as collected by RadioInfo.createSnapshot. The constructor stores
 * the values it is given, drops a signal strength that is 30 seconds old or older, and derives the
 * MCC and MNC fields from the operator code.
 */
package radio2;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.ServiceState;

import androidx.annotation.Nullable;

import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import java.util.List;

import app.net2.StringUtils;
import app.log.LogHelper;
import app.signal.SignalStrengthSnapshot;

public class RadioSnapshot {
    private static final String TAG_RADIO2 = "PROBE-RADIO";

    /**
     * Network type as resolved by RadioInfo; it also decided which cached cell location was
     * accepted.
     */
    public int networkType;
    public int dataState; // RadioInfo.getDataState
    public ServiceState serviceState; // RadioInfo.getServiceState
    public SignalStrengthSnapshot signalStrength; // RadioInfo.getSignalStrength
    public CellLocation cellLocation; // RadioInfo.getCellLocation
    public List<CellInfo> cellInfos; // RadioInfo.getCellInfoListModern or getCellInfoList
    public EQSimKpiPart kpiPart;
    public boolean roaming; // RadioInfo.isRoaming
    public String operatorCode; // telephony.getOperatorCode
    /**
     * Both are -1 when the operator code cannot be parsed; see the constructor.
     */
    public int mcc;
    public int mnc;

    // Helper method to parse MCC from operatorCode
    public final int parseMcc(@Nullable String operatorCode) {
        Integer mcc = StringUtils.parseFirstThree(operatorCode);
        // A null result from the parsing helper, for example with a null operator code, gives -1.
        return mcc != null ? mcc : -1;
    }

    // Helper method to parse MNC from operatorCode
    public final int parseMnc(@Nullable String operatorCode) {
        Integer mnc = StringUtils.parseAfterThree(operatorCode);
        // Same fallback as parseMcc: -1 when the helper gives null.
        return mnc != null ? mnc : -1;
    }

    public RadioSnapshot(
            int networkType,
            int dataState,
            ServiceState serviceState,
            SignalStrengthSnapshot signalStrength,
            CellLocation cellLocation,
            List<CellInfo> cellInfos,
            EQSimKpiPart kpiPart,
            boolean roaming,
            String operatorCode) {
        this.networkType = networkType;
        this.dataState = dataState;
        this.serviceState = serviceState;

        // A null signal snapshot leaves the field null with nothing logged.
        if (signalStrength != null) {
            long now = System.currentTimeMillis();
            long age = now - signalStrength.getTimestamp();
            // Age is measured against the snapshot's own timestamp. For example, a reading 29,999
            // ms old is kept, while one 30,000 ms old leaves the field null and is only logged.
            if (age < 30000) {
                this.signalStrength = signalStrength;
            } else {
                LogHelper.debug(TAG_RADIO2, "Signal strength is outdated:" + signalStrength.getTimestamp());
            }
        }
        this.cellLocation = cellLocation;
        this.cellInfos = cellInfos;
        this.kpiPart = kpiPart;
        this.roaming = roaming;
        this.operatorCode = operatorCode;

        // mcc and mnc we can parse from operator code
        this.mcc = parseMcc(operatorCode);
        this.mnc = parseMnc(operatorCode);
    }


}
