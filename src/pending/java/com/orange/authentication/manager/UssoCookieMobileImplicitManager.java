package com.orange.authentication.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

/**
 * It will try to authenticate based on the local mobile implicit session.
 */
@SuppressWarnings("javadoc")
class UssoCookieMobileImplicitManager extends UssoCookieManager {
	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	UssoCookieMobileImplicitManager(Context context,
			OLUssoCookieMobileImplicitParameters parameters) {
		super(context, parameters);
	}

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	@SuppressLint("InlinedApi")
	@Override
	protected void asyncAuthentication() {
		try {
			// Build the HTTP POST request
			HttpPost httpMobileImp = getUserInfoUri(
					UssoPlatform.getUssoImplicitUri(),
					OLIdentityOrigin.MOBILE_IMPLICIT, false);

			// Build the same request for a forced mobile connection
			Pair<String, List<NameValuePair>> sHttpMobileImp = getUserInfoUriHttpConnection(
					UssoPlatform.getUssoImplicitUri(),
					OLIdentityOrigin.MOBILE_IMPLICIT, false);

			// discover if device uses the mobile network to connect to Internet
			Context context = getContext();
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo == null)
				throw new OLBadNetworkException();
			boolean isMobileNetwork = (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);

			HttpResponse response = null;

			boolean isParsed = false;

			if (!isMobileNetwork) {
				HipriManager hipriManager = new HipriManager(getContext());

				// enable hipri and use proxy settings if needed
				boolean useHipri = hipriManager
						.useHipriIfRequired(new URL(UssoPlatform.getUssoUri())
								.getHost());

				if (useHipri) {
					setProxyParams(httpMobileImp, 5);

					response = getAbstractHttpClient().execute(httpMobileImp);
					if (response.getStatusLine().getStatusCode() == 403)
						throw new OLBadNetworkException();
					// then we continue the way we always do
				} else {
					String resultMobile = null;
					// try a mobile connection
					boolean isMobile = hipriManager.isMobileAvailable();
					if (isMobile) {
						// send the request over the mobile network
						resultMobile = HiPRIHelper
								.forceMobileConnectionForAddressAPI23(getContext(),
										sHttpMobileImp);
					}
					if (resultMobile == null)
						throw new OLBadNetworkException();
					else {

						InputStream stream = new ByteArrayInputStream(resultMobile
								.getBytes());

						parseUserInfoResponseString(
								stream,
								OLIdentityOrigin.MOBILE_IMPLICIT,
								getUriDomain(Uri.parse(httpMobileImp.getURI()
										.toString())),
								getParameters().get(
										"PARAMETER_USE_LONGTERM_COOKIE",
										false), null);
						isParsed = true;
					}
				}
			} else {
				setProxyParams(httpMobileImp, 0);
				// then we continue the way we always do
				response = getAbstractHttpClient().execute(httpMobileImp);
			}

			// parse the HTTP response unless the result was already parsed
			if (!isParsed) {
				parseUserInfoResponse(response,
						OLIdentityOrigin.MOBILE_IMPLICIT,
						getUriDomain(Uri.parse(httpMobileImp.getURI().toString())),
						getParameters().get(
								"PARAMETER_USE_LONGTERM_COOKIE",
								false), null);
			}

			super.asyncAuthentication();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
