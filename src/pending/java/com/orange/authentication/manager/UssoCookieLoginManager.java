/*
 * Authenticates with a login and password. It posts a user-info request for the LOGIN_PASSWORD
 * origin and parses the reply with the long-term cookie flag and PARAMETER_LOGIN_VALUE, which
 * defaults to empty. It then defers to the base class to finish.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * It will try to authenticate with a USSO login/password.
 */
final class UssoCookieLoginManager extends UssoCookieManager {
	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	UssoCookieLoginManager(Context context,
			OLUssoCookieWithLoginPasswordParameters parameters) {
		super(context, parameters);
	}

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	@Override
	protected void asyncAuthentication() {
		HttpPost httpPost = getUserInfoUri(UssoPlatform.getUssoUri(),
				OLIdentityOrigin.LOGIN_PASSWORD, false);

		HttpResponse response = null;
		// When the worker thread has been interrupted, no request is sent and response stays null
		// for the parser.
		if (!Thread.currentThread().isInterrupted()) {
			try {
				response = getAbstractHttpClient().execute(httpPost);
			} catch (IOException e) {
				// An IOException from execute is rethrown unchanged, so this override needs no
				// throws clause.
				throw sneakyThrow(e);
			}
		}

		parseUserInfoResponse(response, OLIdentityOrigin.LOGIN_PASSWORD,
				getUriDomain(Uri.parse(httpPost.getURI().toString())),
				getParameters().get("PARAMETER_USE_LONGTERM_COOKIE",
						false),
				getParameters().get("PARAMETER_LOGIN_VALUE",
						""));

		super.asyncAuthentication();
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked at run time, so the original exception object propagates as it is.
		throw (T) thrown;
	}
}
