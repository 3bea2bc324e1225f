package com.orange.authentication.manager;

import android.content.Context;
import android.text.TextUtils;

/**
 * <p>This class is used to set the parameters for retrieving a cookie
 * through a one-time password (OTP).</p>
 * 
 * <p>The parameters are set as follows:</p>
 * 
 * <ul>
 * 		<li>MSISDN</li>
 * 		<li>shared key</li>
 * 		<li>origin</li>
 * </ul>
 * 
 * <p>The OTP itself is set later, once it has been received.</p>
 */
public class OLUssoCookieWithOtpParameters extends UssoCookieParameters {
	/**
	 * The OTP key is created empty so it exists before the code arrives.
	 */
	public OLUssoCookieWithOtpParameters(String msisdn, String sharedKey, String userOrigin) {
		super(userOrigin);
		if (!OLAuthenticationTools.isMsisdn(msisdn)) {
			throw new IllegalArgumentException("MSISDN format error");
		}
		if (TextUtils.isEmpty(sharedKey)) {
			throw new IllegalArgumentException("shared key error");
		}
		put("PARAMETER_MSISDN", msisdn);
		put("PARAMETER_SHARED_KEY", sharedKey);
		put("PARAMETER_OTP", null);
	}
	
	@Override
	Manager	createManager(Context context) {
		return new UssoCookieOtpManager(context, this);
	}
	
	void setOtp(String otp) {
		// An empty or null OTP is rejected; the stored value stays null.
		if (TextUtils.isEmpty(otp)) {
			throw new IllegalArgumentException("otp error");
		}
		put("PARAMETER_OTP", otp);
	}
}
