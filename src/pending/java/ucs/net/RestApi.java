/*
 * Declares the HTTP calls RemoteRestClient issues; each takes a full URL and a header map per call
 * and returns a Submit yielding the body as a string.
 */
package ucs.net;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.Map;

/**
 * 请求接口
 */
public interface RestApi {
    @GET
    Submit<String> get(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Submit<String> post(@Url String url, @HeaderMap Map<String, String> headers, @Body String body);
}
