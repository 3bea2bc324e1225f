package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.List;

import app.log.LogHelper;
import app.net2.Optional;

/**
 * Reads the telephony state of one SIM. Every read goes through the TelephonyManager of the
 * SIM's subscription; a read that fails (no permission, no such subscription) gives an empty
 * Optional instead of throwing.
 */
public class TelephonyWrapper {
    private static final String TAG = "PROBE-TELEPHONY";

    public final Context context;
    public final TelephonyManager telephonyManager;

    public TelephonyWrapper(Context context) {
        this.context = context.getApplicationContext();
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public TelephonyManager forSim(SimIdentifier simId) {
        if (telephonyManager == null || simId == null || simId.getSubscriptionId() < 0) {
            return telephonyManager;
        }
        return telephonyManager.createForSubscriptionId(simId.getSubscriptionId());
    }

    @SuppressLint("MissingPermission")
    public Optional<Integer> getNetworkType(SimIdentifier simId) {
        try {
            return new Optional<>(forSim(simId).getDataNetworkType());
        } catch (RuntimeException e) {
            LogHelper.debug(TAG, "network type not readable: " + e);
            return new Optional<>();
        }
    }

    public Optional<Integer> getDataStatus(SimIdentifier simId) {
        try {
            return new Optional<>(forSim(simId).getDataState());
        } catch (RuntimeException e) {
            return new Optional<>();
        }
    }

    public Optional<String> getOperatorCode(SimIdentifier simId) {
        try {
            return new Optional<>(forSim(simId).getNetworkOperator());
        } catch (RuntimeException e) {
            return new Optional<>();
        }
    }

    public Optional<String> getOperatorName(SimIdentifier simId) {
        try {
            return new Optional<>(forSim(simId).getNetworkOperatorName());
        } catch (RuntimeException e) {
            return new Optional<>();
        }
    }

    public Optional<Boolean> getRoaming(SimIdentifier simId) {
        try {
            return new Optional<>(forSim(simId).isNetworkRoaming());
        } catch (RuntimeException e) {
            return new Optional<>();
        }
    }

    @SuppressLint("MissingPermission")
    public Optional<CellLocation> getCellLocation(SimIdentifier simId) {
        try {
            return new Optional<>(forSim(simId).getCellLocation());
        } catch (RuntimeException e) {
            return new Optional<>();
        }
    }

    @SuppressLint("MissingPermission")
    public Optional<List<CellInfo>> getCellInfos(SimIdentifier simId) {
        try {
            return new Optional<>(forSim(simId).getAllCellInfo());
        } catch (RuntimeException e) {
            return new Optional<>();
        }
    }

    /**
     * Same as getCellInfos; kept for the callers that read the cell list on recent systems.
     */
    public Optional<List<CellInfo>> getCellInfoModern(SimIdentifier simId) {
        return getCellInfos(simId);
    }
}
