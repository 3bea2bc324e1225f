/*
 * Registers and fetches the customer record on the customer endpoint. Registration posts a form
 * built with the nested builder's fields (coupon code, folder, device and OS data, tokens).
 * Fetching is a plain GET.
 */
package app.upload;

import java.io.IOException;
import java.net.URL;

import api.HttpResult;
import app.config5.SdkConfig;
import app.request.RequestParameter;
import license.LicenseReader;

public class CustomerWebService extends BaseWebService {

    public CustomerWebService(URL base, SdkConfig appConfig, LicenseReader logger) {
        super("customer", base, appConfig, logger);
    }

    public HttpResult registerCustomer(CustomerRequestBuilder requestBuilder) throws IOException {
        // Unlike the coupon, KPI and message services, this adds no dqaId; the builder is posted
        // exactly as the caller filled it.
        return executePost(requestBuilder);
    }

    public HttpResult fetchCustomer() throws IOException {
        // GET of the endpoint URL with no query parameters.
        return executeGet();
    }

    public static class CustomerRequestBuilder extends RequestParameter {
        public CustomerRequestBuilder couponCode(String couponCode) {
            return addPostParam("couponCode", couponCode);
        }

        public CustomerRequestBuilder folder(String folder) {
            return addPostParam("folder", folder);
        }

        public CustomerRequestBuilder manufacturer(String manufacturer) {
            return addPostParam("manufacturer", manufacturer);
        }

        public CustomerRequestBuilder model(String model) {
            return addPostParam("model", model);
        }

        public CustomerRequestBuilder multiApp(String multiApp) {
            return addPostParam("multiApp", multiApp);
        }

        public CustomerRequestBuilder os(String os) {
            return addPostParam("os", os);
        }

        public CustomerRequestBuilder osVersion(String osVersion) {
            return addPostParam("osVersion", osVersion);
        }

        public CustomerRequestBuilder rebuiltToken(String rebuiltToken) {
            return addPostParam("rebuiltToken", rebuiltToken);
        }

        public CustomerRequestBuilder token(String token) {
            return addPostParam("token", token);
        }

        /**
         * Narrowing cast that keeps chained calls on the customer builder type.
         */
        @Override
        public CustomerRequestBuilder addPostParam(String key, String value) {
            return (CustomerRequestBuilder) super.addPostParam(key, value);
        }
    }
}
