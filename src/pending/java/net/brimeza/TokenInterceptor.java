/*
 * OkHttp interceptor that, when TokenManager has a token, sets expireTime and token headers on the
 * outgoing request; with no token the request goes on unchanged.
 */
package net.brimeza;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.token.Token;
import app.token.TokenManager;

public class TokenInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request original = chain.request();
		Token token = TokenManager.getInstance().getToken();
		final Request request;
		if (null != token) {
			// header() replaces any existing value of the same name, unlike addHeader.
			request = original.newBuilder()
					.header("expireTime", String.valueOf(token.expireTime()))
					.header("token", token.value()).build();
		} else {
			request = original;
		}
		return chain.proceed(request);
	}
}
