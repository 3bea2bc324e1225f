package com.v3d.zalveren.internal.kpi.rawdata;

import app.net2.SpeedFormat;

/**
 * FTP transfer data; its throughput reads the byte count and activity time of EQThroughputRawData.
 */
public class EQFtpRawData extends EQThroughputRawData {

	/** Serial version */
	private static final long serialVersionUID = 1L;

	private Long mTotalBytesTransferred = null;
	private Long mTotalTime = null;
	private Long mRTT = null;

	/**
	 * To get the RTT value 
	 * @return The RTT value
	 */
	public Long getRTT() {
		// An unset RTT reads as 0 rather than null.
		if (null != mRTT) {
			return mRTT;
		} else {
			return 0L;
		}
	}

	/**
	 * To get throughput value for an EQFtpRawData
	 * @return The throughput value
	 */
	public Double getThroughput() {
		// Throughput uses the inherited byte count and activity time, set through the inherited setters,
		// and is 0 when either is unset.
		if (null != super.mBytesTransfered && null != super.mActivityTime) {
			return SpeedFormat.computeBitrate(super.mBytesTransfered, super.mActivityTime);
		}
		return 0D;
	}

	/**
	 * To get the total bytes transferred
	 * @return The total bytes transferred during the activity
	 */
	public long getTotalBytesTransferred() {
		// Returns a primitive long, so an unset total reads as 0.
		if (null != mTotalBytesTransferred) {
			return mTotalBytesTransferred;
		} else {
			return 0L;
		}
	}

	/**
	 * To get the total time spent
	 * @return The total time
	 */
	public Long getTotalTime() {
		if (null != mTotalTime) {
			return mTotalTime;
		} else {
			return 0L;
		}
	}

	/**
	 * To set the RTT value
	 * @param RTTValue The RTT value
	 * @see EQFtpRawData#getRTT()
	 */
	public void setRTT(Long RTTValue) {
		// Set data
		mRTT = RTTValue;
	}

	/**
	 * To set the total bytes transferred
	 * @param totalBytesTransferredValue The total bytes transferred

	 * @see EQFtpRawData#getTotalBytesTransferred
	 */
	public void setTotalBytesTransferred(Long totalBytesTransferredValue) {
		// Set data
		mTotalBytesTransferred = totalBytesTransferredValue;
	}

	/**
	 * To set the total time
	 * @param totalTimeValue The total time
	 * @see EQFtpRawData#getTotalTime
	 */
	public void setTotalTime(Long totalTimeValue) {
		// Set data
		mTotalTime = totalTimeValue;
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
