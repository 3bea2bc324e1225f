/*
 * Declares per-SIM telephony queries, each keyed by a SimIdentifier and returning its answer
 * wrapped in app.net2.Optional. The queries cover SIM readiness and state, network type, service
 * state, cell location, cell info lists and subscriber id, plus registration of a
 * PhoneStateListener with flag bits. SimTelephonyFactory builds implementations as TelephonyProxy.
 */
package app.telephony2;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.List;

import app.net2.Optional;

public interface SimTelephonyApi {
    /**
     * Single-element Class arrays for one int or one long parameter, the shape that reflective
     * method lookup takes.
     */
    Class[] INT_PARAM_TYPES = new Class[] {int.class};
    Class[] LONG_PARAM_TYPES = new Class[] {long.class};

    Optional<Boolean> isSimReady(SimIdentifier simIdentifier);

    Optional<Integer> getSimState(SimIdentifier simIdentifier);

    Optional<List<CellInfo>> getAllCellInfo(SimIdentifier simIdentifier);

    Optional<Integer> getNetworkType(SimIdentifier simIdentifier);

    Optional<ServiceState> getServiceState(SimIdentifier simIdentifier);

    Optional<CellLocation> getCellLocation(SimIdentifier simIdentifier);

    Optional<List<CellInfo>> getCellInfo(SimIdentifier simIdentifier);

    Optional<Boolean> listenForState(SimIdentifier simIdentifier, PhoneStateListener listener, int flags);

    Optional<String> getSubscriberId(SimIdentifier simIdentifier);
}
