/*
 * Implements NetworkCapability on top of the HMS network kit's RestClient. initConfig must run
 * first: it initialises NetworkKit, builds an HTTP client with the configured socket factory,
 * trust manager, hostname checker, timeout and retries, and creates the RestApi proxy. get and
 * post then execute requests synchronously through that proxy and copy the status code, headers
 * and body into a NetworkResponse, with readBody choosing between the success and error bodies.
 */
package ucs.net;

import android.content.Context;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkRequest;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import hostname.HostnameChecker;
import ssl.CertificateTrustManager;
import ssl.SocketFactoryProvider;
import ucs.log.LogUtil;

public class RemoteRestClient implements NetworkCapability {

    /**
     * Set only by initConfig, which must complete before get or post is called.
     */
    public RestApi restApi;
    public Context context;

    public RemoteRestClient(Context context) {
        this.context = context;
    }

    @Override
    public void initConfig(int socketTimeout, int retryTimes) throws UcsException {
        Context context = this.context;
        try {
            NetworkKit.init(context, new InitCallback(RemoteRestClient.this));
            // socketTimeout becomes the connect timeout and retryTimes the retry count on
            // connection failure.
            RestClient restClient = new RestClient.Builder()
                    .httpClient(new HttpClient.Builder()
                            .sslSocketFactory(SocketFactoryProvider.getSocketFactory(context), new CertificateTrustManager(context))
                            .connectTimeout(socketTimeout)
                            .retryTimeOnConnectionFailure(retryTimes)
                            .hostnameVerifier(new HostnameChecker())
                            .build()).build();
            this.restApi = restClient.create(RestApi.class);
        } catch (Exception e) {
            String erroInfo = "RemoteRestClient init failed, " + e.getMessage();
            LogUtil.error("RemoteRestClient", erroInfo);
            throw new UcsException(2001L, erroInfo);
        }
    }

    @Override
    public NetworkResponse get(NetworkRequest networkRequest) throws IOException {
        NetworkResponse result = new NetworkResponse();
        Submit<String> submit = restApi.get(networkRequest.getUrl(), networkRequest.getHeaders());
        // execute runs the request synchronously on the calling thread.
        Response<String> response = submit.execute();
        // 设置返回码
        result.setCode(response.getCode());
        // 设置返回headers
        result.setHeaders(response.getHeaders());
        // 设置返回body
        result.setBody(readBody(response));
        return result;
    }

    @Override
    public NetworkResponse post(NetworkRequest networkRequest) throws IOException {
        NetworkResponse result = new NetworkResponse();
        // Same flow as get, with the request body sent as a string.
        Submit<String> submit = restApi.post(networkRequest.getUrl(), networkRequest.getHeaders(), networkRequest.getBody());
        Response<String> response = submit.execute();
        // 设置返回码
        result.setCode(response.getCode());
        // 设置返回headers
        result.setHeaders(response.getHeaders());
        // 设置返回body
        result.setBody(readBody(response));
        return result;
    }

    /**
     * Successful responses return the body as given; otherwise the error body's bytes are decoded
     * as UTF-8, so error payloads still reach the caller.
     */
    public final String readBody(Response<String> response) throws IOException {
        String body;
        if (response.isSuccessful()) {
            body = response.getBody();
        } else {
            ResponseBody responseBody = response.getErrorBody();
            body = new String(responseBody.bytes(), StandardCharsets.UTF_8);
        }
        return body;
    }
}
