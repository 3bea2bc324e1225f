/*
 * Requests an upload token by sending a GenerateUploadTokenRequest, relays its result to the
 * caller's callback and logs each outcome.
 */
package command;

import app.foreground.Callback2;
import app.foreground.Executable;
import app.logging.Logger2;
import app.request4.GenerateUploadTokenRequest;
import handler.MessageRepository;

public class SendGenUploadTokenCommand implements Executable {

    public String sessionId;
    public String accountId;
    public String userId;
    public String authToken;
    public Callback2<Object, Throwable> callback;

    /**
     * The argument order differs from the request: this constructor takes the session ID before
     * the user ID, while the request takes the user ID before the session ID.
     */
    public SendGenUploadTokenCommand(String accountId, String sessionId,
                                     String userId, String authToken,
                                     Callback2<Object, Throwable> callback) {
        this.accountId = accountId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.authToken = authToken;

        this.callback = callback;
    }

    @Override
    public void execute() {
        GenerateUploadTokenRequest req =
                new GenerateUploadTokenRequest(accountId, userId, sessionId, authToken);

        req.setCallback(new Callback2<Object, Throwable>() {
            @Override
            public void onError(Throwable throwable) {
                // Errors are logged before they are forwarded to the caller.
                Logger2.instance.warningWithThrowable("SendGenUploadTokenCmd", "an error in parsing",
                        throwable);
                callback.onError(throwable);
            }

            @Override
            public void onSuccess(Object response) {
                // On success the caller is notified first, and the value is logged afterwards.
                callback.onSuccess(response);
                Logger2.instance.debug("SendGenUploadTokenCmd", "onSuccess with value: " +
                        response);
            }
        });

        MessageRepository.getInstance().send(req);
    }
}
