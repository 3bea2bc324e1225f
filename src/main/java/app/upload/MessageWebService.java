/*
 * Posts message notifications to the message endpoint. sendMessage fills in the license dqaId, and
 * the builder carries the received field.
 */
package app.upload;

import java.io.IOException;
import java.net.URL;

import api.HttpResult;
import app.config5.SdkConfig;
import app.request.RequestParameter;
import license.LicenseReader;

public class MessageWebService extends BaseWebService {

    public MessageWebService(URL base, SdkConfig appConfig, LicenseReader logger) {
        super("message", base, appConfig, logger);
    }

    public HttpResult sendMessage(MessageRequestBuilder requestBuilder) throws IOException {
        // Sets dqaId from the current license before posting.
        requestBuilder.dqaId(logger.getLicense().getDqaId());
        return executePost(requestBuilder);
    }

    public static class MessageRequestBuilder extends RequestParameter {
        public MessageRequestBuilder dqaId(String dqaId) {
            return addPostParam("dqaId", dqaId);
        }

        public MessageRequestBuilder received(String received) {
            return addPostParam("received", received);
        }

        /**
         * Narrowing cast that keeps chained calls on the message builder type.
         */
        @Override
        public MessageRequestBuilder addPostParam(String key, String value) {
            return (MessageRequestBuilder) super.addPostParam(key, value);
        }
    }
}
