/*
 * OkHttp interceptor that builds a TssRequest through prepareRequest, gets an authorization value
 * for it from the TssClient singleton and sends the request on with that value as an authorization
 * header.
 */
package net.brimeza;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.tss.TssClient;
import app.tss.model.TssRequest;

public class AuthorizationInterceptor extends BaseSigningInterceptor {

	@Override
	public Request signRequest(Request request, TssRequest tssRequest)
			throws IOException {
		String sign = TssClient.getInstance().getAuthorization(tssRequest);
		// addHeader appends, so an authorization header already on the request is kept alongside
		// the new one.
		return request.newBuilder().addHeader("authorization", sign).build();
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		return chain.proceed(prepareRequest(chain.request()));
	}
}
