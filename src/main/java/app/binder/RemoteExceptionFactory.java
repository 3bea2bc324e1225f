/*
 * Wraps a method name as the message of a new RemoteException.
 */
package app.binder;

import android.os.RemoteException;

public final class RemoteExceptionFactory {

    public static RemoteException createRemoteException(String nameMethod) {
        return new RemoteException(nameMethod);
    }
}
