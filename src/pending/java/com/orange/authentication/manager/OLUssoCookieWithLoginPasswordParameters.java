package com.orange.authentication.manager;

import android.content.Context;
import android.text.TextUtils;

/**
 * <p>This class is used to set the parameters for retrieving a cookie
 * with a user's login and password.</p>
 */

public abstract class OLUssoCookieWithLoginPasswordParameters extends UssoCookieParameters {
	
	/**
	 * The login itself is not checked here; subclasses validate its format after this constructor
	 * returns.
	 */
	OLUssoCookieWithLoginPasswordParameters(String loginType, String login, String password, boolean useLongTermCookie, String userOrigin) {
		super(userOrigin);
		// Empty or null password and origin are rejected up front.
		if (TextUtils.isEmpty(password)) throw new IllegalArgumentException("Password error");
		if (TextUtils.isEmpty(userOrigin)) throw new IllegalArgumentException("Service name error");
		put("PARAMETER_LOGIN_TYPE", loginType);
		put("PARAMETER_LOGIN_VALUE", login);
		put("PARAMETER_PASSWORD", password);
		put("PARAMETER_USE_LONGTERM_COOKIE", useLongTermCookie);
	}
	
	@Override
	Manager createManager(Context context) {
		return new UssoCookieLoginManager(context, this);
	}
}
