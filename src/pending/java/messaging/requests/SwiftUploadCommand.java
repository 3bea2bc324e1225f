/*
 * Posts a JSON message body to a REST messaging endpoint built from routing data, and logs the
 * outcome without reporting it to any caller. The body is produced by buildRequestJson from the
 * stored request when the HTTP layer asks for it.
 */
package messaging.requests;

import android.net.Uri;

import app.foreground.Callback2;
import app.foreground.Executable;
import app.request3.SendMessageRequest;
import app.request4.NamedRequest;
import body.JsonBody2;
import app.logging.Logger2;
import app.network.RequestDispatcher;
import handler.SocketUrlResolver;

public class SwiftUploadCommand extends SocketUrlResolver implements Executable {
    public final NamedRequest session;
    public final RouteHelper config;

    public SwiftUploadCommand(RouteHelper config, SendMessageRequest session) {
        this.config = config;
        this.session = session;
    }

    @Override
    public void execute() {

        // domain, accountId and consumerId are placed into the path by position. A null value
        // would appear as the text null.
        final Uri uri = Uri.parse(String.format("https://%1$s/rest_api/account/%2$s/messaging/consumer/%3$s", this.config.domain, this.config.accountId, this.config.consumerId));

        com.evdedex.infra.network.http.request.HttpPostRequest request = new com.evdedex.infra.network.http.request.HttpPostRequest(uri.toString());
        request.setBody(new JsonBody2() {
            @Override
            public String get() {
                // The JSON is built each time get is called, from the session as it is at that
                // moment.
                return buildRequestJson(session);
            }

            @Override
            public String getContentType() {
                return "application/json";
            }
        });

        request.setCertificatePinningKeys(this.config.pinningKeys);
        request.setTimeout(30000);

        Logger2.instance.debug("SendFileRequestRest", "Sending upload file to swift: ");
        request.setCallback(new Callback2<String, Exception>() {
            // Both callbacks only log, so the caller of execute gets no signal of success or
            // failure.
            @Override
            public void onError(Exception error) {
                Logger2.instance.error("SendFileRequestRest", "Upload file to swift failed", error);
            }

            @Override
            public void onSuccess(String response) {
                Logger2.instance.debug("SendFileRequestRest", "Rest response: " + response);
            }
        });
        RequestDispatcher.dispatch(request);
    }

}
