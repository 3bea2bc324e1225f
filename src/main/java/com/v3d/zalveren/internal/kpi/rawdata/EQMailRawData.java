package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

import app.net2.SpeedFormat;

/**
 * Mail transfer data holding RTT, byte count and activity time, each allowed to be null.
 */
public class EQMailRawData extends EQRawDataBase {

	/** Serial version */
	private static final long serialVersionUID = 1L;
	
	private Long mRttSize;	
	private Long mBytesTransfered;
	private Long mActivityTime;	

	/**
	 * Constructor
	 * @param startTimeSend Not stored
	 * @param rttSize The Round Trip Time
	 * @param bytesTransfered The total bytes transferred
	 * @param activityTime The duration of the activity
	 */
	public EQMailRawData(Long startTimeSend, Long rttSize, Long bytesTransfered, Long activityTime) {
		// Set data
		mRttSize = rttSize;
		// startTimeSend is accepted but never stored.
		mBytesTransfered = bytesTransfered;
		mActivityTime = activityTime;		

	}
	
	/**
	 * To get the activity time to send the mail
	 * @return The activity time
	 */
	public Long getActivityTime() {
		// An unset activity time reads as 0.
		if (null != mActivityTime) {
			return mActivityTime;
		} else {
			return 0L;
		}
	}

	/**
	 * To get the total bytes transferred
	 * @return The total bytes transferred
	 */
	public Long getBytesTransfered() {
		// An unset byte count reads as 0.
		if (null != mBytesTransfered) {
			return mBytesTransfered;
		} else {
			return 0L;
		}
	}

	/**
	 * To get the Rtt value
	 * @return The Rtt value
	 */
	public Long getRttSize() {
		// An unset RTT reads as 0.
		if (null != mRttSize) {
			return mRttSize;
		} else {
			return 0L;
		}
	}
	
	/**
	 * To get the throughput value for an EQMailRawData
	 * @return The throughput value
	 */
	public Double getThroughput() {
		// Throughput needs both bytes and time and is 0 when either is null; a zero activity time
		// is passed straight to computeBitrate.
		if (null != mBytesTransfered && null != mActivityTime) {
			return SpeedFormat.computeBitrate(mBytesTransfered, mActivityTime);
		}
		return 0D;
	}
	
	/**
	 * To set the activity time 
	 * @param activityTimeValue The new activity time
	 * 
	 * @see EQMailRawData#getActivityTime()
	 */
	public void setActivityTime(Long activityTimeValue) {
		// Set data
		mActivityTime = activityTimeValue;
	}

	/**
	 * To set the total of bytes transferred during the activity
	 * @param bytesTransferedValue The new value
	 * 
	 * @see EQMailRawData#getBytesTransfered()
	 */
	public void setBytesTransfered(Long bytesTransferedValue) {
		// Set data
		mBytesTransfered = bytesTransferedValue;
	}

	/**
	 * To set the round trip time value
	 * @param RttSize The new value
	 * 
	 * @see EQMailRawData#getRttSize()
	 */
	public void setRttSize(Long RttSize) {
		// Set data
		mRttSize = RttSize;
	}

	/**
	 * Always -1 for this raw data type.
	 */
	@Override
	public int getId() 
	{
		return -1;
	}
}
