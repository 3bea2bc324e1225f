/*
 * Wraps the logout queue host that MessagingManager.logout hands to Infra. Start and stop bracket
 * the wrapped host with manager initialization and a session reset. Each added step is wrapped so
 * its success triggers push unregistration, and each observer is wrapped so completion triggers
 * connection cleanup.
 */
package core;

import android.content.Context;

import com.evdedex.infra.PushUnregisterType;

import app.statemachine.QueueHost;
import completion.CompletionCallback;
import listener.LogOutCallback;

public class LogoutCallback extends QueueHost {

    public final MessagingManager manager;
    public final Context context;
    public final ConfigBase clientConfig;
    public final QueueHost callback;
    public final boolean notifyEarly;
    public final PushUnregisterType unregisterType;

    public LogoutCallback(MessagingManager manager, Context context, ConfigBase clientConfig, QueueHost callback, boolean notifyEarly, PushUnregisterType unregisterType) {
        this.manager = manager;
        this.context = context;
        this.clientConfig = clientConfig;
        this.callback = callback;
        this.notifyEarly = notifyEarly;
        this.unregisterType = unregisterType;
    }

    @Override
    public LogOutCallback getDelegate() {
        return this.callback.getDelegate();
    }

    @Override
    public void start() {

        // Managers are rebuilt before the wrapped host starts, so its steps run against freshly
        // created controllers.
        MessagingManager.initManagersFromLogin(manager, context, clientConfig);
        this.callback.start();

    }

    @Override
    public void stop() {

        this.callback.stop();
        // The session is reset only after the wrapped host has stopped.
        manager.resetSession();

    }

    @Override
    public void addCallback(callbacks.LogoutCallback step_) {

        callback.addCallback(new LogoutStepCallback(this, step_));

    }

    @Override
    public void addObserver(CompletionCallback completion_) {

        callback.addObserver(new ClearCallback(this, completion_));

    }

}
