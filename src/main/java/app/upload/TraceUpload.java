/*
 * Uploads a file plus form fields as a multipart form POST to the "trace" service. The Builder
 * collects the file, application and version as post entries, and withDeviceInfo adds device,
 * platform and server fields before calling executePost. buildRequestBody turns the collected
 * entries into the body, sending each String as a text part and each File as a file part. A
 * non-null customUrl replaces the endpoint URL that the base constructor set.
 */
package app.upload;

import api.HttpResult;
import app.config5.SdkConfig;
import app.request.PostInfoHolder;
import app.request.RequestParameter;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import license.LicenseReader;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class TraceUpload extends BaseWebService {

    /**
     * Every file part is labelled with this type, whatever the file's actual content.
     */
    public static final MediaType ZIP_TYPE = MediaType.parse("application/zip");

    public static class Builder extends RequestParameter {


        /**
         * The file is stored under the "file" key, and buildRequestBody sends it with the file's
         * own name as the filename.
         */
        public Builder setFile(File file) {
            return (Builder) addPostFile("file", file);
        }

        public Builder setApplication(String application) {
            return (Builder) addPostParam("application", application);
        }

        public Builder setVersion(String version) {
            return (Builder) addPostParam("version", version);
        }
    }
    public TraceUpload(URL baseUrl, SdkConfig sdkConfig, LicenseReader licenseReader, URL customUrl) {
        super("trace", baseUrl, 60, sdkConfig, licenseReader);
        // The override runs after super, so it wins over the endpoint the base constructor chose.
        if (customUrl != null) {
            endpointUrl = customUrl.toString();
        }
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public RequestBody buildRequestBody(PostInfoHolder body) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : body.getPostInfos().entrySet()) {
            String key = entry.getKey();
            Object object = entry.getValue();
            // Entries that are neither a String nor a File are left out of the body without any
            // error.
            if (object instanceof String) {
                builder.addFormDataPart(key, String.valueOf(object));
            } else if (object instanceof File) {
                File file = (File) object;
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(ZIP_TYPE, file));

            }
        }

        return builder.build();
    }

    public HttpResult withDeviceInfo(Builder builder) throws IOException {
        builder.addPostParam("device", logger.getDqaId());
        builder.addPostParam("platform", "android");
        // The server field reports the endpoint URL in use, which is the custom URL when one was
        // given.
        builder.addPostParam("server", endpointUrl);
        return executePost(builder);
    }
}
