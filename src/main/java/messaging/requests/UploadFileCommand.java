/*
 * Uploads a byte array with an HTTPS PUT and relays the outcome to a callback supplied by the
 * caller. The constructor stores the host, path, signing parameters, pinning keys, body and
 * callback. execute assembles the URI, attaches the body and dispatches the request.
 */
package messaging.requests;

import android.net.Uri;

import app.conversation2.SignedUrlParams;
import app.foreground.Callback2;
import app.foreground.Executable;
import app.logging.Logger2;
import app.network.RequestDispatcher;
import body.NonJsonBody;

import java.util.List;

/**
 * A Command that uploads a file to swift
 */
public class UploadFileCommand implements Executable {
    /**
     * Defaults to 30000 and is replaced only when the constructor gets a non-null value, so an
     * explicit 0 or a negative value is kept as given.
     */
    public int timeoutMs = 30000;
    public String path;
    public String host;
    public List<String> headers;
    public SignedUrlParams authorizer;
    public byte[] body;
    public Callback2<Object, Throwable> callback;

    public UploadFileCommand(String baseHost, String urlPath, SignedUrlParams params,
                             List<String> headers,
                             Callback2<Object, Throwable> callback,
                             byte[] body, Integer timeoutMs) {
        this.path = urlPath;
        this.authorizer = params;
        this.callback = callback;
        this.host = baseHost;
        this.body = body;
        this.headers = headers;
        if (timeoutMs != null) {
            this.timeoutMs = timeoutMs;
        }
    }

    @Override
    public void execute() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https");
        // Host is set as the authority and urlPath as the path. A leading slash is added to the
        // path if it is missing.
        uriBuilder.encodedAuthority(this.host);
        uriBuilder.path(path);
        // The signing parameters receive the builder after scheme, authority and path are set, and
        // the URI is built only afterwards, so whatever they add becomes part of the final
        // address.
        this.authorizer.appendTo(uriBuilder);
        final Uri uri = uriBuilder.build();

        com.evdedex.infra.network.http.request.HttpPutRequest request = new com.evdedex.infra.network.http.request.HttpPutRequest(uri.toString());
        // get returns the body field at the moment it is called, not a copy taken here. A change
        // to body before the request reads it therefore changes what is sent. The content type is
        // always text/plain.
        request.setBody(new NonJsonBody() {
            @Override
            public byte[] get() {
                return body;
            }

            @Override
            public String getContentType() {
                return "text/plain";
            }
        });

        // The headers list is used as the certificate pinning keys; nothing from it is added as an
        // HTTP header.
        request.setCertificatePinningKeys(headers);

        request.setTimeout(this.timeoutMs);

        Logger2.instance.debug("UploadFileRequest", "Sending upload file to swift with timeout: " + this.timeoutMs);
        // Both outcomes are forwarded unchanged to the stored callback, which must be non-null.
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onError(Exception error) {
                UploadFileCommand.this.callback.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                UploadFileCommand.this.callback.onSuccess(response);
            }
        });

        RequestDispatcher.dispatch(request);
    }
}
