package com.orange.authentication.manager;

/**
 * <p>This class is used to set the parameters for retrieving a cookie
 * with the user's email and password.</p>
 * 
 * <p>The parameters are set as follows:</p>
 * <ul>
 * 		<li>Email</li>
 * 		<li>Password</li>
 * 		<li>use of a long term cookie</li>
 * 		<li><i>origin (String)</i></li>
 * </ul>
 */
public final class OLUssoCookieWithEmailPasswordParameters extends OLUssoCookieWithLoginPasswordParameters {
	
	/**
	 * Parent checks run first, so an empty password or origin throws before the email format
	 * check.
	 */
	public OLUssoCookieWithEmailPasswordParameters(String login, String password, boolean useLongTermCookie, String userOrigin) {
		super("wt-email", login, password, useLongTermCookie, userOrigin);
		if (!OLAuthenticationTools.isEmail(login)) {
			throw new IllegalArgumentException("mail format error");
		}
	}
}
