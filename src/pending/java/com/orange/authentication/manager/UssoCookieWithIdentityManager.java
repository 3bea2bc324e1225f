/*
 * Re-authenticates from the identity already held by the base class, reusing that identity's
 * origin. On a mobile initial network it requests the implicit USSO URI, and otherwise the main
 * one. It parses the reply with the long-term cookie flag forced on, then calls the base
 * authentication. Without a current identity it throws OLNoIdentityException.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class UssoCookieWithIdentityManager extends UssoCookieManager {
	/**
	 * Message used when REUSE_LAST_IDENTITY is false; the constant below is used when it is true.
	 */
	private static String IDENTITY_NULL = "Identity is null";
	private static String DO_NOT_REUSE_IDENTITY = "No last used identity";
	
	public UssoCookieWithIdentityManager(Context context,
			UssoCookieParameters parameters) {
		super(context, parameters);
	}

	@Override
	protected void asyncAuthentication() {
		try {
			OLUssoCookieIdentity identity = (OLUssoCookieIdentity) super
					.getCurrentIdentity();
			if (identity != null) {
				OLIdentityOrigin origin = identity.getOrigin();

				HttpPost httpPost = null;
				boolean isMobileNetwork;
				HttpResponse response;

				isMobileNetwork = (getInitialNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE);
				if (isMobileNetwork) {
					httpPost = super.getUserInfoUri(
							UssoPlatform.getUssoImplicitUri(), origin, true);

				} else {
					httpPost = super.getUserInfoUri(UssoPlatform.getUssoUri(),
							origin, true);
				}

				response = super.getAbstractHttpClient().execute(httpPost);

				super.parseUserInfoResponse(
						response,
						origin,
						getUriDomain(Uri.parse(httpPost.getURI().toString())),
						true, null);

			} else {
				// Both branches throw, so a missing identity never reaches the base
				// authentication.
				if (super.getParameters().get(
						"REUSE_LAST_IDENTITY",
						false))
					throw new OLNoIdentityException(DO_NOT_REUSE_IDENTITY);
				else
					throw new OLNoIdentityException(IDENTITY_NULL);

			}

			super.asyncAuthentication();
		} catch (Throwable throwable) {
			// Failures from execute or from parsing are rethrown unchanged.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
