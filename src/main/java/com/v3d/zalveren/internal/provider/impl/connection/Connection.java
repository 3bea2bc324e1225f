package com.v3d.zalveren.internal.provider.impl.connection;

import android.content.Context;

import app.kernel.KpiBuilder;

import anonymous.AnonymousConfig;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi;
import com.v3d.zalveren.internal.kpi.enums.EQConnectionType;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.connection.source.ConnectionEvent;
import com.v3d.zalveren.internal.provider.impl.connection.source.ConnectionEvent.State;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.utils.ip.IpModel;

import ip.collect.IpCollectListener;

import vallelix.event.model.RoamingCondition;

import app.log.LogHelper;

import kpi.provider.KpiProviderService;

import net.elrara.NetworkAddresses;

import settings.IpSettings;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;
import com.v3d.zalveren.internal.kpi.part.EQConnectionKpiPart;

/**
 * Manager for connection event (States and kpi data)
 * 
 *
 */
public class Connection implements EQKpiEventInterface, IpCollectListener {

	
	private static final String TAG = "V3D-EQ-PDP-SLM";

	/**
	 * Owner listener
	 * 
	 */
	public interface ConnectionListener {
		/**
		 * Connection is over, report it to the owner
		 * 
		 * @param owner Connection key
		 * @param connection this connection
		 * @param event Next event to process
		 */
		void onConnectionEnded(String owner, Connection connection, ConnectionEvent event);
	}

	/**
	 * SIM Identifier use to created this connection
	 */
	private final SimIdentifier mSim;
	
	/**
	 * Current state of the connection
	 */
	private ConnectionEvent.State mState = ConnectionEvent.State.UNKNOWN;
	
	/**
	 * Start date of the connection
	 */
	private long mTimestamp;
	
	/**
	 * Flag to know if Timer is running or not
	 */
	private boolean mTimeoutRunning = false;
	/**
	 * Timer used to wait if we receive something after DISCONNECTED event
	 */
	private Timer mTimesUp;
	
	/**
	 * Current KPI connection
	 */
	private final EQConnectionKpi mKpi = new EQConnectionKpi(EQServiceMode.SLM);

	/**
	 * Owning listener
	 */
	private final ConnectionListener mListener;
	
	/**
	 * Connection identifier
	 */
	private final String mKeyMap;
	
	/**
	 * Latest APN value
	 */
	private String mApn;
	
	/**
	 * Latest private IP value
	 */
	private InetAddress mPrivateIpAddress;

	/**
	 * Latest disconnection reason
	 */
	private String mReason;
	
	/**
	 * KPI service use to inject data to KPI
	 */
	private final KpiProviderService mKpiProviderService;
	
	/**
	 * Connection type
	 */
	private int mType;

	/**
	 * Start a new connection
	 *
	 */
	public Connection(Context context, RoamingCondition condition, AnonymousConfig anon, ConnectionListener owner, ConnectionEvent event, SimIdentifier sim, KpiProviderService kpiService, IpSettings ipSettings){
		// The start time comes from the first event, not from the clock, so a connection replayed
		// late keeps its real start.
		this.mTimestamp = event.getTimestamp();
		
		//Populate full event
		KpiBuilder.getInstance().fillFullStartWithIdentifiers(mKpi, event.getTimestamp(), event.getTimestamp(), kpiService);
		
		this.mListener = owner;
		this.mKeyMap = event.getApnTypeKey();
		this.mApn = event.getApn();
		this.mPrivateIpAddress = event.getIpAddress();
		this.mType = event.getType();
		this.mSim = sim;
		this.mKpiProviderService = kpiService; 
	}

	/**
	 * Update connection state
	 * @param evt next event
	 */
	public final void updateState(ConnectionEvent evt){
		//Populate local fields 
		if (mPrivateIpAddress == null && evt.getIpAddress() != null){
			mPrivateIpAddress = evt.getIpAddress();
		}

		mReason = evt.getReason();

		// A connection is over only when an active state (CONNECTED or CONNECTING) moves to
		// DISCONNECTED or FAILED; a FAILED event on an UNKNOWN connection only records the state.
		boolean over = (mState == State.CONNECTED || mState == State.CONNECTING)
				&& (evt.getState() == State.DISCONNECTED || evt.getState() == State.FAILED);

		// The new state is stored before the listener runs, so populateKpi called from the owner
		// sees the final state.
		mState = evt.getState();
		LogHelper.debug(TAG, "Connection is over: "+over+" (timeout"+mTimeoutRunning+")");
		
		// The null event tells the owner there is nothing to reinject; only an IP change passes
		// the event on.
		if (over){
			//Return this event to parent
			mListener.onConnectionEnded(mKeyMap, this, null);
		}
	}


	/**
	 * Add event to connection
	 * @param evt Event to add
	 * @param isTelephonyActive Is Telephony active
	 */
	public synchronized void addEvent(final ConnectionEvent evt, boolean isTelephonyActive){
		//Check timeout
		if (evt.getState() == State.DISCONNECTED){
			// A DISCONNECTED event is not applied at once: it is held for the timeout, so a
			// matching CONNECTING or CONNECTED event arriving first can cancel it.
			startTimeout(evt);
			return;
		}

		// The IP check runs before updateState so an address change ends this connection and hands
		// the event to the owner before this object's state changes.
		checkIpChange(evt);

		updateState(evt);

	}

	/**
	 * Checks if IP address changes between {@link #mPrivateIpAddress} and {@link ConnectionEvent#getIpAddress()}
	 * @param evt ConnectionEvent to check
	 */ 
	public final void checkIpChange(ConnectionEvent evt){
		// Only active states with known addresses on both sides are compared; an event without an
		// address never ends the connection.
		if (mPrivateIpAddress != null && evt.getIpAddress() != null && (evt.getState() == State.CONNECTING || evt.getState() == State.CONNECTED)){
			if (!mPrivateIpAddress.equals(evt.getIpAddress())){
				// After this call the owner has dropped this connection and reinjected the event,
				// which creates a new one under the same key.
				LogHelper.info(TAG,  "IP address changed, connection has dropped, create a new one");
				if (mTimesUp != null){
					mTimesUp.cancel();
				}
				mTimeoutRunning = false;
				// reset connection
				mListener.onConnectionEnded(mKeyMap, this, evt);

			} else {
				//Stop timer
				if (mTimesUp != null){
					// Same address while active means the pending DISCONNECTED was spurious, so
					// its timer is dropped.
					mTimesUp.cancel();
				}
				mTimeoutRunning = false;
			}
		}
	}

	/**
	 * Starts timeout
	 * @param evt Event to send when timeout is hit
	 */
	public final void startTimeout(final ConnectionEvent evt){
		// Only one timer runs at a time; further DISCONNECTED events during the wait are ignored
		// and the first event is the one applied.
		if (!mTimeoutRunning){
			final Timer timer = new Timer();
			mTimesUp = timer;
			mTimeoutRunning = true;
			mTimesUp.schedule(new TimerTask(){
				@Override
				public void run() {
					LogHelper.info(TAG, "Time's up! Disconnect this event");
					// The timer thread takes the addEvent lock before writing
					// mTimeoutRunning and mState, and does nothing once this timer was cancelled.
					synchronized (Connection.this) {
						if (mTimesUp == timer && mTimeoutRunning) {
							mTimeoutRunning = false;
							updateState(evt);
						}
					}
					timer.cancel();
				}
			}, 5000);
		}
	}
	

	/**
	 * Create full KPI for current event
	 * @param datePushExpected expected push date, 0 or less marks the connection as disconnected
	 */
	public EQConnectionKpi populateKpi(long datePushExpected){
		//Apn 
		mKpi.getConnectionKpiPart().setApn(mApn);

		//DateEnd
		long dateEnd = datePushExpected;
		// A non-positive push date marks a forced end: the state is set to DISCONNECTED with
		// reason "IP CHANGED".
		if (dateEnd <= 0){
			dateEnd = System.currentTimeMillis();
			// This state change feeds the end id chosen below, giving 1.
			mState = State.DISCONNECTED;
			mReason = "IP CHANGED";
		}

		//IP
		EQIpAddressKpiPart kpi = mKpi.getConnectionKpiPart().getIpAddressKpiPart();

		//Default field:
		mKpiProviderService.fillKpi(kpi);

		// The address captured from the first event that carried one is reported, even if later
		// events carried another.
		kpi.setPrivateIpAddress(NetworkAddresses.formatAddress(mPrivateIpAddress));
		kpi.setProtocolPrivateIpAddress(NetworkAddresses.protocolOf(mPrivateIpAddress));

		//NetworkInfo
		mKpi.setNetworkInfos(new EQNetworkKpiPart(EQPriorirtyAggregate.BEARER_AND_WIFI));

		// mType holds a ConnectivityManager network type
		switch(mType){
		case 0:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE");
			break;
		case 1: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
			mKpi.getConnectionKpiPart().setTerminaisonCode("WIFI");
			break;
		case 2:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_MMS");
			break;
		case 3:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_SUPL");
			break;
		case 4:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_DUN");
			break;
		case 5:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_HIPRI");
			break;
		case 6: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
			mKpi.getConnectionKpiPart().setTerminaisonCode("WIMAX");
			break;
		case 7: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
			mKpi.getConnectionKpiPart().setTerminaisonCode("BLUETOOTH");
			break;
		case 9: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.ETHERNET);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_ETHERNET");
			break;
		case 10: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_FOTA");
			break;
		case 11:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IMS");
			break;
		case 12: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_CBS");
			break;
		case 13:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_WIFI_P2P");
			break;
		case 14: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IA");
			break;
		case 15: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_EMERGENCY");
			break;
		case 16: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_PROXY");
			break;
		case 17: 
			mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
			mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_VPN");
			break;
		default:
			mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
			mKpi.getConnectionKpiPart().setTerminaisonCode("UNKNONW("+mType+")");
		}


		//Add disconnect reason
		mKpi.getConnectionKpiPart().setTerminaisonCode(mKpi.getConnectionKpiPart().getTerminaisonCode()+" - "+mReason);

		//Update end kpi
		switch(mState){
		case DISCONNECTED:
			mKpi.getConnectionKpiPart().setEndId(EQConnectionKpiPart.END_ID_SUCCES);
			break;
		case FAILED:
			mKpi.getConnectionKpiPart().setEndId(EQConnectionKpiPart.END_ID_CAF);
			break;
		default:
		}

		//Add special case
		if ("dataDetached".equalsIgnoreCase(mReason)){
			mKpi.getConnectionKpiPart().setEndId(EQConnectionKpiPart.END_ID_DROP);
		}

		//end kpi
		KpiBuilder.getInstance().sendFullEndParts(mKpi, mKpiProviderService);
		
		LogHelper.info(TAG, "KPI collected: "+mKpi);
		return mKpi;
	}

	/**
	 * @return Value of the full kpi
	 */
	@Override
	public int getIntValue() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return String value of the full KPI
	 */
	@Override
	public String formatString() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return timestamp of kpi
	 */
	@Override
	public long getDate() {
		return this.mTimestamp;
	}

	@Override
	public void onCollectIsDone(IpModel model) {
		//Nothing, don't need it
	}

	/**
	 * @return the connectionType
	 */
	public int getType() {
		return mType;
	}

	/**
	 * @return the SimIdentifier used to create this connection
	 */
	public SimIdentifier getSim() {
		return mSim;
	}
	
	public long getTimestamp(){
		// This returns the KPI session id, not mTimestamp; the provider sorts connections by it.
		return mKpi.getSessionId();
	} 
}
