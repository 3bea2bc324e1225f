/*
 * Authenticates with the monobal implicit origin, and only when the initial network is Wi-Fi. It
 * builds a user-info POST and adds the client IP header from PARAMETER_BOX_IP when that is set and
 * the platform is none of the three production types. It executes the request, parses the reply
 * with the long-term cookie flag, and then calls the base authentication. Non-Wi-Fi networks raise
 * OLBadNetworkException, and every failure is rethrown unchanged.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * It will try to authenticate based on the local monobal implict session
 */
@SuppressWarnings("javadoc")
class UssoCookieMonobalImplicitManager extends UssoCookieManager {

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	UssoCookieMonobalImplicitManager(
			Context context, OLUssoCookieMonobalImplicitParameters parameters) {
		super(context, parameters);
	}

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	@Override
	protected void asyncAuthentication() {
		try {
			boolean isWifi = (getInitialNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI);
			if (isWifi) {
				HttpPost httpPost = getUserInfoUri(UssoPlatform.getUssoUri(),
						OLIdentityOrigin.MONOBAL_IMPLICIT, false);
				// add WT_Hack_Client-IP header if defined
				String boxIp = getParameters().get("PARAMETER_BOX_IP", "");
				// An empty or missing box IP skips the platform lookup and the header entirely.
				if (!TextUtils.isEmpty(boxIp)) {
					OLUssoPlatformType currentPlatform = UssoPlatform.getCurrentPlatform();
					// only outside the production platforms
					if (OLUssoPlatformType.PROD_COM_PLATFORM != currentPlatform
							&& OLUssoPlatformType.PROD_OFR_PLATFORM != currentPlatform
							&& OLUssoPlatformType.DEFAULT_PROD_OFR_PLATFORM != currentPlatform) {
						httpPost.addHeader("WT_Hack_Client-IP", boxIp);
					}
				}
				HttpResponse response = getAbstractHttpClient().execute(httpPost);
				parseUserInfoResponse(response,
						OLIdentityOrigin.MONOBAL_IMPLICIT,
						getUriDomain(Uri.parse(httpPost.getURI().toString())),
						getParameters().get("PARAMETER_USE_LONGTERM_COOKIE",
								false), null);
			} else
				throw new OLBadNetworkException();

			// Only reached once the parse completed without throwing.
			super.asyncAuthentication();
		} catch (Throwable throwable) {
			// The generic helper lets checked exceptions, such as an IOException from execute,
			// escape without a throws clause.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
