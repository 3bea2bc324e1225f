package app.network2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service interface for probing an internet-connectivity-check
 * URL (the "Network Connectivity Status Indicator" endpoint).
 * 应用场景：通过 HTTP 探针检测外网连通性。
 */
public interface UrlProbeService {

    /**
     * 探测指定 URL 是否可达
     *
     * @param pUrl 探测地址（通常为已知的可预测内容响应地址）
     * @return 探测结果 body，调用方据此判断内容是否符合预期
     */
    @GET
    Call<String> fetchUrl(@Url String pUrl);

}
