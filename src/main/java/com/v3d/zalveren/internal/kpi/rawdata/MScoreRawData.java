package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * Base class for rawdata for MScore kpis
 *
 */
public abstract class MScoreRawData extends EQRawDataBase{

	/**
	 * Instant throughput
	 */
	private final double mInstantThroughput;
	
	/**
	 * Number of bytes moved to or from the socket
	 */
	private final long mBytesTransfered;

	/**
	 * Activity time
	 */
	private final long mActivityTime;
	
	/**
	 * Mesure timestamp
	 */
	private final long mTimestamp;
	
	/**
	 * Total time between start and stop mesure
	 */
	private final long mTotalActivityTime;
	
	/**
	 * Technology 
	 */
	private final EQNetworkDetailedGeneration mTechno;
	
	/**
	 * Current server url
	 */
	private final String mURL;
	
	/**
	 * Status of server selection
	 */
	private final int mServerSelectionStatus;
	

	/**
	 * Constructor
	 * @param timestamp Mesure timestamp
	 * @param instantThroughput Instant throughput
	 * @param bytesTransfered Number of bytes transferred
	 * @param activityTime Activity time
	 * @param totalActivityTime Total time between start and stop mesure
	 * @param techno Technology
	 * @param URL Current server url
	 * @param serverSelectionStatus Status of server selection
	 */
	public MScoreRawData(long timestamp, double instantThroughput, long bytesTransfered, long activityTime, long totalActivityTime, EQNetworkDetailedGeneration techno, String URL, int serverSelectionStatus) {
		// Every field is final and set only here, so instances cannot change after construction.
		mInstantThroughput = instantThroughput;
		mBytesTransfered = bytesTransfered;
		mActivityTime = activityTime;
		mTimestamp = timestamp;
		mTotalActivityTime = totalActivityTime;
		mTechno = techno;
		// The url is kept as a raw string and parsed only when getURL is called, so a malformed
		// value is accepted here.
		mURL = URL;
		mServerSelectionStatus = serverSelectionStatus;
	}

	/**
	 * To get the activity time
	 * @return The activity time
	 */
	public long getActivityTime() {
		return mActivityTime;
	}
	
	/**
	 * To get the total bytes transferred
	 * @return The total bytes transferred
	 */
	public long getBytesTransfered() {
		return mBytesTransfered;
	}
	

	/**
	 * Returns 0 for all MScore subclasses, unlike the -1 used by the other raw data classes.
	 */
	@Override
	public int getId() 
	{
		return 0;
	}
	
	
	/**
	 * To get the instant throughput value
	 * @return The throughput value
	 */
	public double getInstantThroughput() 
	{
		return mInstantThroughput;
	}
	
	
	/**
	 * To get the server selection status
	 * @return the server selection status
	 */
	public int getServerSelectionStatus() {
		return mServerSelectionStatus;
	}
	
	
	/**
	 * Getter
	 * @return The technology
	 */
	public EQNetworkDetailedGeneration getTechno() {
		return mTechno;
	}
	
	/**
	 * Getter
	 * @return The mesure timestamp
	 */
	public long getTimestamp() {
		return mTimestamp;
	}
	
	/**
	 * Getter
	 * @return The total activity time
	 */
	public long getTotalActivityTime() {
		return mTotalActivityTime;
	}
	
	/**
	 * Getter
	 * @return The server url, or null if it is malformed
	 */
	public URL getURL() {
		// A new URL object is built on each call; a malformed or null string gives null instead of
		// an exception.
		try {
			return new URL(mURL);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		// Prints the stored url string, which may be malformed or null, rather than the parsed
		// URL.
		return "MScoreRawData{" +
				"mInstantThroughput=" + mInstantThroughput +
				", mBytesTransfered=" + mBytesTransfered +
				", mActivityTime=" + mActivityTime +
				", mTimestamp=" + mTimestamp +
				", mTotalActivityTime=" + mTotalActivityTime +
				", mServerSelectionStatus=" + mServerSelectionStatus +
				", mURL='" + mURL + '\'' +
				", mTechno=" + mTechno +
				'}';
	}
}
