/*
 * Uploads KPI data to the kpi endpoint as a form post. A builder sets the data file and its
 * metadata fields.
 */
package app.upload;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;

import api.HttpResult;
import app.config5.SdkConfig;
import app.request.RequestParameter;
import license.LicenseReader;

public class KpiWebService extends BaseWebService {

    public KpiWebService(URL base, SdkConfig appConfig, LicenseReader logger) {
        super("kpi", base, appConfig, logger);
    }

    public HttpResult sendKpi(KpiRequestBuilder requestBuilder) throws IOException {
        // Fills dqaId from the current license right before posting.
        requestBuilder.dqaId(logger.getLicense().getDqaId());
        return executePost(requestBuilder);
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        super.configureClient(builder);
    }

    public static class KpiRequestBuilder extends RequestParameter {
        /**
         * BaseWebService.buildRequestBody sends File entries as their text contents, read when the
         * request is built.
         */
        public KpiRequestBuilder data(File file) {
            return (KpiRequestBuilder) addPostFile("data", file);
        }

        public KpiRequestBuilder dqaId(String dqaId) {
            return addPostParam("dqaId", dqaId);
        }

        public KpiRequestBuilder format(String format) {
            return addPostParam("format", format);
        }

        public KpiRequestBuilder hash(String hash) {
            return addPostParam("hash", hash);
        }

        public KpiRequestBuilder iv(String iv) {
            return addPostParam("iv", iv);
        }

        public KpiRequestBuilder kpiName(String kpiName) {
            return addPostParam("kpiName", kpiName);
        }

        public KpiRequestBuilder size(long size) {
            return addPostParam("size", String.valueOf(size));
        }

        /**
         * Narrowing cast that keeps chained calls on the KPI builder type.
         */
        @Override
        public KpiRequestBuilder addPostParam(String key, String value) {
            return (KpiRequestBuilder) super.addPostParam(key, value);
        }
    }
}
