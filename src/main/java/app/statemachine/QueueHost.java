/*
 * Abstract host contract: subclasses register logout callbacks and completion observers, expose a
 * LogOutCallback delegate, and implement start and stop.
 */
package app.statemachine;

import callbacks.LogoutCallback;
import completion.CompletionCallback;
import listener.LogOutCallback;

public abstract class QueueHost {
    public abstract void addCallback(LogoutCallback callback);

    public abstract void addObserver(CompletionCallback observer);

    public abstract LogOutCallback getDelegate();

    public abstract void start();

    public abstract void stop();
}
