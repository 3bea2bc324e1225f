package app.network2;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

/**
 * Listens to phone network signals
 * 
 */
public class PhoneSignalListener extends PhoneStateListener 
{
	/**
	 * Listener receiving the events forwarded from PhoneStateListener
	 */
	public interface Listener 
	{
		/**
		 * Called when {@link PhoneStateListener#onDataConnectionStateChanged(int, int)} event happened
		 */
		public void onDataConnectionChanged();
		
		/**
		 * Called when {@link PhoneStateListener#onSignalStrengthsChanged(SignalStrength)} is called
		 * @param pSignal new signal strength
		 */
		public void onSignalStrengthChanged(SignalStrength pSignal);
		
		/**
		 * Called when {@link PhoneStateListener#onServiceStateChanged(ServiceState)} is called
		 */
		public void onServiceStateChanged();
	}
	
	/** Registered listener */
	private Listener listener = null;	
	
	/**
	 * Constructor
	 * @param pListener listener to notify
	 */
	public PhoneSignalListener(Listener pListener)
	{
		// Must be non-null, since every callback forwards to it without a check.
		listener = pListener;
	}	
	
	/** {@inheritDoc} */
	@Override
	public void onDataConnectionStateChanged(int pState, int pNetworkType) 
	{
		new StringBuilder().append("onDataConnectionStateChanged state=[").append(pState).append("] & networkType=").append(pNetworkType).append("]");
		// The superclass handler runs before the listener is notified.
		super.onDataConnectionStateChanged(pState, pNetworkType);
		
		// State and network type are dropped. The listener gets no arguments and must re-query
		// what it needs.
		listener.onDataConnectionChanged();
	}
	
	
	/** {@inheritDoc} */
	@Override
	public void onServiceStateChanged(ServiceState pServiceState) 
	{
		new StringBuilder().append("onServiceStateChanged serviceState=[").append(pServiceState).append("]");
		super.onServiceStateChanged(pServiceState);
		
		// The ServiceState is dropped as well.
		listener.onServiceStateChanged();
	}
	
	
	/** {@inheritDoc} */
	@Override
	public void onSignalStrengthsChanged(SignalStrength pSignalStrength) 
	{
		new StringBuilder().append("onSignalStrengthsChanged signalStrength=[").append(pSignalStrength).append("]");
		super.onSignalStrengthsChanged(pSignalStrength);
		// The strength object is passed through unchanged.
		listener.onSignalStrengthChanged(pSignalStrength);
	}
	
	
}
