package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * <b>The EQVoiceData interface gives access to the data of a voice call.</b><br/>
 * Data available are : incoming or outgoing call, phone number of the other end,
 * the speech time and the termination code of the call.
 */
public interface EQVoiceData extends EQCommonData {

	/**
	 *<p>This method provides the direction of the call (in or out).<p>
	 * @return The direction of the call
	 */
	public int getCallDirection ();


	/**
	 *<p>This method provides the speech time .</p>
	 * @return The speech time of the call
	 */
	public long getSpeechTime ();


	/**
	 *<p>This method provides the termination code of the call.</p>
	 * @return The termination code of the call
	 */
	public int getTerminationCode ();


	/**
	 *<p>This method provides the phone-number of the other end.</p>
	 * @return The phone-number of the other end
	 */
	public String getRemotePnum ();

}
