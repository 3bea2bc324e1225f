/*
 * Base for OkHttp interceptors that sign requests. prepareRequest copies the method, URL, a lone
 * X-Request-ID, the body as UTF-8 text and a non-empty X-CP-Info header into a TssRequest, then
 * passes the original request and that TssRequest to the subclass's signRequest, whose result it
 * returns.
 */
package net.brimeza;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okio.Buffer;

import app.tss.model.TssHeaders;
import app.tss.model.TssRequest;

public abstract class BaseSigningInterceptor implements Interceptor {

	public Request prepareRequest(Request request) throws IOException {
		String body = "";
		if (null != request.body()) {
			// The body is written into an in-memory Buffer to read it as text; a request without a
			// body keeps the empty string.
			Buffer buffer = new Buffer();
			request.body().writeTo(buffer);
			body = buffer.readUtf8();
		}

		List<String> values = request.headers().values("X-Request-ID");
		String requestId = null;
		// Zero X-Request-ID headers and more than one both leave requestId null.
		if (values.size() == 1) {
			requestId = values.get(0);
		}

		String cpInfo = request.headers().get("X-CP-Info");

		TssRequest.Builder tssbuilder = new TssRequest.Builder(request.method(), request.url().toString(), requestId).body(body);

		TssHeaders.Builder headersBuilder = new TssHeaders.Builder();
		// X-CP-Info is the only header carried into the TssRequest, and only when present and
		// non-empty.
		if (!TextUtils.isEmpty(cpInfo)) {
			headersBuilder.add("X-CP-Info", cpInfo);
		}
		tssbuilder.setHeaders(new TssHeaders(headersBuilder).content());

		TssRequest tssRequest = tssbuilder.build();
		return signRequest(request, tssRequest);
	}

	public abstract Request signRequest(Request request, TssRequest tssRequest) throws IOException;
}
