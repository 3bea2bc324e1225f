/*
 * Posts coupon requests to the coupon endpoint, using a builder for the code, dqaId and
 * validatedOnDqa form fields.
 */
package app.upload;

import java.io.IOException;
import java.net.URL;

import api.HttpResult;
import app.config5.SdkConfig;
import app.request.RequestParameter;
import license.LicenseReader;

public class CouponWebService extends BaseWebService {

    public CouponWebService(URL base, SdkConfig appConfig, LicenseReader logger) {
        super("coupon", base, appConfig, logger);
    }

    public HttpResult requestCoupon(CouponRequestBuilder requestBuilder) throws IOException {
        // Fills dqaId from the current license just before posting, so callers need not set it.
        requestBuilder.dqaId(logger.getLicense().getDqaId());
        return executePost(requestBuilder);
    }

    public static class CouponRequestBuilder extends RequestParameter {
        public CouponRequestBuilder code(String code) {
            return addPostParam("code", code);
        }

        public CouponRequestBuilder dqaId(String dqaId) {
            return addPostParam("dqaId", dqaId);
        }

        public CouponRequestBuilder validatedOnDqa(long value) {
            return addPostParam("validatedOnDqa", String.valueOf(value));
        }

        /**
         * Narrowing cast that keeps chained calls on the coupon builder type.
         */
        @Override
        public CouponRequestBuilder addPostParam(String key, String value) {
            return (CouponRequestBuilder) super.addPostParam(key, value);
        }
    }
}
