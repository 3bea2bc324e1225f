package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

import app.net2.SpeedFormat;

/**
 * Video rawdata to store data
 */
public class EQVideoRawData extends EQRawDataBase {

    /**
     * Step number for Video progress
     */
    public final static int STEP_PROGRESS_URL_FOUND = 100;
    /**
     * Step number for Video progress
     */
    public final static int STEP_PROGRESS_BUFFERING_CHANGED = 200;
    /**
     * Step number for Video progress
     */
    public final static int STEP_PROGRESS_DURATION = 300;
    /**
     * Step number for Video progress
     */
    public final static int STEP_PROGRESS_SIZE = 400;
    /**
     * Step number for Video progress
     */
    public final static int STEP_PROGRESS_RAWDATA = 500;
    /**
     * Step number for Video progress
     */
    public final static int STEP_PROGRESS_QUALITY = 600;

	/** Serial version */
	private static final long serialVersionUID = 1L;
	
	/**
	 * If player is buffering
	 */
	private boolean mIsBuffering;	

	private Long mBytesTransfered = null;
	private Long mActivityTime = null;
	private Long mDuration = null;
	private Long mLatency = null;
	private Integer mPosition = null;
	private Integer mQuality = null;
	private String mUrl = null;
	private Long mDurationBuffering = null;
	private Integer mHeight;
	private Integer mWidth;
	public EQVideoRawData() {
	}
	
	/**
	 * To get the activity time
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
	 * To get the duration
	 * @return The duration
	 */
	public Long getDuration() {
		// An unset duration reads as 0.
		if (null != mDuration) {
			return mDuration;
		} else {
			return 0L;
		}
	}

	/**
	 * To get the latency value for an EQVideoRawData
	 * @return The latency value
	 */
	public Long getLatency() {
		// An unset latency reads as 0.
		if (null != mLatency) {
			return mLatency;
		} else {
			return 0L;
		}
	}


	/**
	 * To get the position
	 * @return The position
	 */
	public Integer getPosition() {
		// An unset position reads as 0.
		if (null != mPosition) {
			return mPosition;
		} else {
			return 0;
		}
	}

	/**
	 * To get the throughput value
	 * @return The throughput value
	 */
	public Double getThroughput() {
		// Unlike the FTP and mail classes, this returns null rather than 0 when bytes or time are
		// unset, so callers must check for null.
		if (null != mBytesTransfered && null != mActivityTime) {
			return SpeedFormat.computeBitrate(mBytesTransfered, mActivityTime);
		}
		return null;
	}

	/**
	 * Returns 1L, the same value as serialVersionUID.
	 */
	public static long getSerialVersionUID() {
		return 1L;
	}

	/**
	 * Get duration of buffering
	 * @return Duration of buffering
	 */
	public Long getDurationBuffering() {
		// May return null; there is no zero default here.
		return mDurationBuffering;
	}

	/**
	 * Get height
	 * @return height of frame
	 */
	public Integer getHeight() {
		// May return null when no height was set.
		return mHeight;
	}
	
	/**
	 * Always -1 for this raw data type.
	 */
	@Override
	public int getId() 
	{
		return -1;
	}

	/**
	 * May return null when no quality was set.
	 */
	public Integer getQuality() {
		return mQuality;
	}

	/**
	 * To get the url
	 * @return The url
	 */
	public String getUrl() 
	{
		// An unset url is returned as the literal two-character text backslash N, not as null.
		if (null != mUrl) {
			return mUrl;
		} else {
			return "\\N";
		}		
	}
	/**
	 * Get width
	 * @return width of frame
	 */
	public Integer getWidth() {
		// May return null when no width was set.
		return mWidth;
	}

	/**
	 * Check if player is buffering
	 * @return true if buffering
	 */
	public boolean isBuffering() {
		// Defaults to false until setIsBuffering is called.
		return mIsBuffering;
	}

	/**
	 * To set the activity time
	 * @param activityTimeValue The new activity time
	 * 
	 * @see EQVideoRawData#getActivityTime()
	 */
	public void setActivityTime(Long activityTimeValue) {
		// Set data
		mActivityTime = activityTimeValue;
	}

	/**
	 * To set the total of bytes transferred
	 * @param bytesTransferedValue The new value
	 * 
	 * @see EQVideoRawData#getBytesTransfered()
	 */
	public void setBytesTransfered(Long bytesTransferedValue) {
		// Set data
		mBytesTransfered = bytesTransferedValue;
	}

	/**
	 * To set the duration
	 * @param durationValue The new value
	 * 
	 * @see EQVideoRawData#getDuration()
	 */
	public void setDuration(Long durationValue)
	{
		// Set data
		mDuration = durationValue;
	}

	/**
	 * To set the duration of buffering
	 * @param durationBuffering The new value
	 *
	 * @see EQVideoRawData#getDurationBuffering()
	 */
	public void setDurationBuffering(Long durationBuffering)
	{
		// Set data
		mDurationBuffering = durationBuffering;
	}

	/**
	 * To set the height
	 * @param height The new value
	 *
	 */
	public void setHeight(Integer height) {
		mHeight = height;
	}

	/**
	 * Set if player is buffering
	 * @param isBuffering true if buffering
	 */
	public void setIsBuffering(boolean isBuffering) {
		mIsBuffering = isBuffering;
	}

	/**
	 * To set the latency value
	 * @param latency The new value
	 * 
	 * @see EQVideoRawData#getLatency()
	 */
	public void setLatency(Long latency) {
		// Set data
		mLatency = latency;
	}

	/**
	 * To set the position
	 * @param position The new value
	 * 
	 * @see EQVideoRawData#getPosition()
	 */
	public void setPosition(Integer position)
	{
		// Set data
		mPosition = position;
	}

	/**
	 * To set the quality
	 * @param quality The new value
	 */
	public void setQuality(Integer quality) {
		mQuality = quality;
	}

	/**
	 * To set the url
	 * @param url The new value
	 * 
	 * @see EQVideoRawData#getUrl()
	 */
	public void setUrl(String url)
	{
		// Set data
		mUrl = url;
	}

	/**
	 * Set width
	 * @param width The new value
	 */
	public void setWidth(Integer width) {
		this.mWidth = width;
	}
	

	
}
