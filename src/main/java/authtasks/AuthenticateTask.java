package authtasks;

import com.evdedex.infra.Infra;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.managers.ConsumerManager;

import org.jetbrains.annotations.NotNull;

import app.foreground.Callback2;
import app.foreground.Executable;
import authfailure.AuthFailureResult;
import consumer.Consumer;
import core.MessagingManager;
import listener.ConsumerChangeListener;
import valdera.AuthenticationTask;

/**
 * Signs the consumer of a brand in with the identity service, with the host app's key (or the
 * given authentication params). The callback gets 200 once signed in, or the failure. One
 * sign-in runs at a time; reset cancels it.
 */
public class AuthenticateTask implements Executable {

    private static AuthenticationTask running;

    private final MessagingManager manager;
    private final String brandId;
    private final String authKey;
    private final LPAuthenticationParams authParams;
    private final Callback2<Integer, Exception> callback;

    public AuthenticateTask(MessagingManager manager, String brandId, String authKey, LPAuthenticationParams authParams,
                            Callback2<Integer, Exception> callback) {
        this.manager = manager;
        this.brandId = brandId;
        this.authKey = authKey;
        this.authParams = authParams;
        this.callback = callback;
    }

    /** Cancels the sign-in in progress, if any. */
    public static synchronized void reset() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    @Override
    public void execute() {
        LPAuthenticationParams params = authParams;
        if (params == null) {
            params = manager.brandManager.getLPAuthenticationParams(brandId);
        }
        if (params == null) {
            params = new LPAuthenticationParams();
        }
        if (authKey != null) {
            params.withToken(authKey);
        }
        ConsumerManager consumerManager = Infra.instance.getConsumerManager();
        Consumer current = consumerManager == null ? null : consumerManager.getConsumer();
        String consumerId = current == null ? null : current.getConsumerId();
        AuthenticationTask task = new AuthenticationTask(manager.getApplicationContext(), brandId, consumerId, params,
                consumerId, manager.brandManager.getAccount(brandId) == null ? null : manager.brandManager.getAccount(brandId).getScopes(),
                null, null, true, new ConsumerChangeListener() {
                    @Override
                    public void onConsumerChanged(@NotNull Consumer oldConsumer, @NotNull Consumer newConsumer) {
                    }

                    @Override
                    public void registerConsumer(@NotNull Consumer consumer) {
                        done();
                        callback.onSuccess(200);
                    }

                    @Override
                    public void onError(@NotNull AuthFailureResult error) {
                        done();
                        Exception exception = error.getException();
                        callback.onError(exception != null ? exception : new Exception(String.valueOf(error.getFailureReason())));
                    }
                });
        synchronized (AuthenticateTask.class) {
            reset();
            running = task;
        }
        task.start();
    }

    private static synchronized void done() {
        running = null;
    }
}
