package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;

/**
 * Raw data for a voice call: number, state, total duration and running duration, all set through
 * plain setters.
 */
public class VoiceCallRawData extends EQRawDataBase
{
	// Call started
	public static final int STEP_PROGRESS_CALL_STARTED = 100;
	// Call status update
	public static final int STEP_PROGRESS_CALL_STATE_CHANGED = 200;
	// Update call duration
	public static final int STEP_PROGRESS_CALL_DURATION_UPDATED = 300;
	// Call ends
	public static final int STEP_PROGRESS_CALL_ENDED = 400;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Phone number of the call. 
	 */
	private String mPhoneNumber = "";
	
	/**
	 * State of the call
	 */
	private int mState = 0;
	
	/**
	 * Duration of the call. 
	 */
	private long mDuration;
	
	/**
	 * Current duration of the call. 
	 */
	private long mCurrentDuration;

	/**
	 * Every instance reports the same id, -1, so the id cannot tell two calls apart.
	 */
	@Override
	public int getId() 
	{
		return -1;
	}
	
	public String getPhoneNumber() 
	{
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) 
	{
		this.mPhoneNumber = phoneNumber;
	}

	public int getState() 
	{
		return mState;
	}

	public void setState(int state) 
	{
		this.mState = state;
	}
	
	/**
	 * @return the mDuration
	 */
	public long getDuration() 
	{
		return mDuration;
	}

	/**
	 * @param duration the mDuration to set
	 */
	public void setDuration(long duration) 
	{
		this.mDuration = duration;
	}
	
	/**
	 * @return the mCurrentDuration
	 */
	public long getCurrentDuration() 
	{
		return mCurrentDuration;
	}

	/**
	 * @param currentDuration the mCurrentDuration to set
	 */
	public void setCurrentDuration(long currentDuration) 
	{
		this.mCurrentDuration = currentDuration;
	}
	
	@Override
	public String toString() 
	{
		StringBuilder sb = new StringBuilder();
		sb.append("VoiceCallRawData{");
		sb.append("mPhoneNumber='").append(mPhoneNumber).append("'");
		sb.append(", mState=").append(mState);
		// mDuration and mCurrentDuration are kept as separate values; setting one never changes
		// the other.
		sb.append(", mDuration=").append(mDuration);
		sb.append(", mCurrentDuration=").append(mCurrentDuration);
		sb.append("}");
		return sb.toString();
	}	
}
