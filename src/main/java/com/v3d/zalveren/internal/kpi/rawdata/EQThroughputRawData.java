package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;

/**
 * This class represents the general information common to throughput rawdata
 *
 */
public class EQThroughputRawData extends EQRawDataBase{

	/**
	 * Step number for transfer progress
	 */
	public final static int STEP_PROGRESS_SELECTED_FILE = 100;	
	/**
	 * Step number for transfer progress
	 */
	public final static int STEP_START_PROGRESS_TRANSFER = 200;
	/**
	 * Step number for transfer progress
	 */
	public final static int STEP_PROGRESS_TRANSFER = 300;	
	/**
	 * Step number for transfer progress
	 */
	public final static int STEP_STOP_PROGRESS_TRANSFER = 350;
	/**
	 * Step number for transfer progress
	 */
	public final static int STEP_LATENCY_UPDATE = 400;
	
	/**
	 * Version series for serialisation
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Instant throughput
	 * @see EQThroughputRawData#setInstantThroughput(Float)
	 * @see EQThroughputRawData#getInstantThroughput()
	 */
	protected Float mInstantThroughput = null;
	

	/**
	 * Type of Round Trip Time
	 * @see EQThroughputRawData#setRttType(Integer)
	 * @see EQThroughputRawData#getRttType()
	 */
	protected Integer mRttType = null;

	/**
	 * Packet size to calculate Round Trip Time
	 * @see EQThroughputRawData#setRttSize(Long)
	 * @see EQThroughputRawData#getRttSize()
	 */
	protected Long mRttSize = null;
	
	/**
	 * Active sockets number
	 * @see EQThroughputRawData#setActiveSockets(Integer)
	 * @see EQThroughputRawData#getActiveSockets()
	 */
	protected Integer mActiveSockets = null;
	
	/**
	 * Fail sockets number
	 * @see EQThroughputRawData#setFailSockets(Integer)
	 * @see EQThroughputRawData#getFailSockets()
	 */
	protected Integer mFailSockets = null;
	
	/**
	 * Drop sockets number
	 * @see EQThroughputRawData#setDropSockets(Integer)
	 * @see EQThroughputRawData#getDropSockets()
	 */
	protected Integer mDropSockets = null;
	
	/**
	 * Latency
	 */
	protected Long mLatency = null;	
	
	/**
	 * Number of bytes moved to or from the socket
	 */
	protected Long mBytesTransfered = null;

	/**
	 * Activity time
	 */
	protected Long mActivityTime = null;
	
	/**
	 * Number of sockets
	 */
	protected int mNbSockets;	
	
	/**
	 * Technology used
	 */
	protected EQNetworkDetailedGeneration mTechno;

	/**
	 * Default constructor
	 */
	public EQThroughputRawData() {
	}

	/**
	 * To get the active sockets value 
	 * @return The active sockets value
	 */
	public Integer getActiveSockets() 
	{
		// Every boxed getter in this class turns null into zero, so consumers never see null but
		// also cannot tell an unset value from a real zero.
		if (null != mActiveSockets) {
			return mActiveSockets;
		} else {
			return 0;
		}
	}

	/**
	 * To get the activity time value 
	 * @return The activity time value
	 */
	public Long getActivityTime() 
	{
		// An unset activity time reads as 0.
		if (null != mActivityTime) {
			return mActivityTime;
		} else {
			return 0L;
		}		
	}

	/**
	 * To get the bytes transferred value 
	 * @return The bytes transferred value
	 */
	public Long getBytesTransfered() 
	{
		// An unset byte count reads as 0.
		if (null != mBytesTransfered) {
			return mBytesTransfered;
		} else {
			return 0L;
		}		
	}

	/**
	 * To get the drop sockets value 
	 * @return The drop sockets value
	 */
	public Integer getDropSockets() 
	{
		// An unset drop count reads as 0.
		if (null != mDropSockets) {
			return mDropSockets;
		} else {
			return 0;
		}		
	}

	/**
	 * To get the fail sockets value 
	 * @return The fail sockets value
	 */
	public Integer getFailSockets() 
	{
		// An unset fail count reads as 0.
		if (null != mFailSockets) {
			return mFailSockets;
		} else {
			return 0;
		}		
	}


	/**
	 * To get the throughput value for an EQThroughputRawData
	 * @return The throughput value
	 */
	public Float getInstantThroughput() 
	{
		// An unset instant throughput reads as 0f.
		if (null != mInstantThroughput){
			return mInstantThroughput;
		}else{
			return 0f;
		}	
	}

	/**
	 * To get the latency value for an EQThroughputRawData
	 * @return The latency value
	 */
	public Long getLatency() 
	{
		// An unset latency reads as 0.
		if (null != mLatency){ 
			return mLatency;
		}else{
			return 0L;
		}	
	}

	/**
	 * To get the Rtt data value 
	 * @return The Rtt data value
	 */
	public Long getRttSize()
	{		
		// An unset RTT size reads as 0.
		if (null != mRttSize) {
			return mRttSize;
		} else {
			return 0L;
		}
	}    

	/**
	 * To get the Rtt type value 
	 * @return The Rtt type value
	 */
	public Integer getRttType()
	{		
		// An unset RTT type reads as 0.
		if (null != mRttType) {
			return mRttType;
		} else {
			return 0;
		}
	}

	/**
	 * Always -1; subclasses shown here return the same value.
	 */
	@Override
	public int getId() 
	{
		return -1;
	}
	
	/**
	 * Getter
	 * @return The technology used
	 */
	public EQNetworkDetailedGeneration getTechno() {
		// Unlike the other getters, this may return null when no technology was set.
		return mTechno;
	}

	/**
	 * To set the active sockets value
	 * @param activeSocketsValue The new active sockets value
	 *
	 * @see EQThroughputRawData#getActiveSockets()
	 */
	public void setActiveSockets(Integer activeSocketsValue) 
	{		
		// The setters store null as is; the getters substitute zero on read.
		mActiveSockets = activeSocketsValue;
	}

	/**
	 * To set the activity time
	 * @param activityTimeValue The new activity time
	 *
	 * @see EQThroughputRawData#getActivityTime()
	 */
	public void setActivityTime(Long activityTimeValue) {
		// Set data
		mActivityTime = activityTimeValue;
	}

	/**
	 * To set the total of bytes transferred during the activity
	 * @param bytesTransferedValue The new value
	 *
	 * @see EQThroughputRawData#getBytesTransfered()
	 */
	public void setBytesTransfered(Long bytesTransferedValue) {
		// Set data
		mBytesTransfered = bytesTransferedValue;
	}

	/**
	 * To set the drop sockets value
	 * @param dropSocketsValue The new drop sockets value
	 *
	 * @see EQThroughputRawData#getDropSockets()
	 */
	public void setDropSockets(Integer dropSocketsValue) 
	{		
		mDropSockets = dropSocketsValue;
	}

	/**
	 * To set the fail sockets value
	 * @param failSocketsValue The new fail sockets value
	 *
	 * @see EQThroughputRawData#getFailSockets()
	 */
	public void setFailSockets(Integer failSocketsValue) 
	{		
		mFailSockets = failSocketsValue;
	}

	/**
	 * To set the new instant throughput value
	 * @param instantThroughputValue The new instant throughput value
	 *
	 * @see EQThroughputRawData#getInstantThroughput()
	 */
	public void setInstantThroughput(Float instantThroughputValue)
	{        
		mInstantThroughput = instantThroughputValue;
	}

	/**
	 * To set the latency value
	 * @param latencyValue The new value
	 *
	 * @see EQThroughputRawData#getLatency()
	 */
	public void setLatency(Long latencyValue) {
		// Set data
		mLatency = latencyValue;
	}

	/**
	 * To set the Rtt data 
	 * @param rttSizeValue The new Rtt data
	 *
	 * @see EQThroughputRawData#getRttSize()
	 */
	public void setRttSize(Long rttSizeValue) 
	{
		mRttSize = rttSizeValue;
	}

	/**
	 * To set the Rtt type
	 * @param rttTypeValue The new Rtt type
	 *
	 * @see EQThroughputRawData#getRttType()
	 */
	public void setRttType(Integer rttTypeValue)
	{
		mRttType = rttTypeValue;
	}
	
	
	/**
	 * Setter
	 * @param techno The technology used
	 */
	public void setTechno(EQNetworkDetailedGeneration techno) {
		mTechno = techno;
	}

}
