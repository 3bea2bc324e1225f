/*
 * Adapts Android's telephony listener to a small callback interface: the telephony service calls
 * the three overridden methods, and each one calls the superclass version and then forwards to the
 * stored callback. Only the signal-strength event passes its data on. The data-connection and
 * service-state callbacks get no arguments, so whoever receives them must query the system again
 * for the current state.
 */
package app.connectivity;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public class PhoneSignalListener extends PhoneStateListener {

    /**
     * Every override uses this without a null check, so building the listener with a null callback
     * makes the first delivered telephony event throw a NullPointerException.
     */
    public PhoneStateCallback listener;

    public PhoneSignalListener(PhoneStateCallback callback) {
        this.listener = callback;
    }

    /**
     * NetworkStateMonitor implements this interface and refreshes its network snapshot in each
     * method.
     */
    public interface PhoneStateCallback {
        void onDataConnectionStateChanged2();

        void onSignalStrengthsChanged2(SignalStrength signalStrength);

        void onServiceStateChanged3();
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onDataConnectionStateChanged state=[").append(state).append("] & networkType=").append(networkType).append("]");
        super.onDataConnectionStateChanged(state, networkType);
        listener.onDataConnectionStateChanged2();
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onServiceStateChanged serviceState=[").append(serviceState).append("]");
        super.onServiceStateChanged(serviceState);
        listener.onServiceStateChanged3();
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onSignalStrengthsChanged signalStrength=[").append(signalStrength).append("]");
        super.onSignalStrengthsChanged(signalStrength);
        listener.onSignalStrengthsChanged2(signalStrength);
    }
}
