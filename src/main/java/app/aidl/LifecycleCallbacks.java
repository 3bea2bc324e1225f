package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks of the engine's life cycle, called by the engine on the client's binder.
 */
public interface LifecycleCallbacks extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.ILifecycleCallbacks";

    void onStatusChanged(int status) throws RemoteException;

    void onStarted() throws RemoteException;

    void onStopped() throws RemoteException;

    void onPaused() throws RemoteException;

    void onCreated() throws RemoteException;

    /**
     * Client side of the callbacks; the engine reaches it through {@link #asInterface}.
     */
    abstract class Stub extends Binder implements LifecycleCallbacks
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static LifecycleCallbacks asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof LifecycleCallbacks)
            {
                return (LifecycleCallbacks) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= 1 && code <= 5)
            {
                data.enforceInterface(DESCRIPTOR);
                switch (code)
                {
                    case 1: onStatusChanged(data.readInt()); break;
                    case 2: onStarted(); break;
                    case 3: onStopped(); break;
                    case 4: onPaused(); break;
                    default: onCreated(); break;
                }
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Engine side proxy; transaction codes 1 to 5 follow the order of the interface.
         */
        public static class Proxy implements LifecycleCallbacks
        {
            public final IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            private void call(int code, Integer value) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (value != null)
                    {
                        data.writeInt(value);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void onStatusChanged(int status) throws RemoteException { call(1, status); }
            @Override public void onStarted() throws RemoteException { call(2, null); }
            @Override public void onStopped() throws RemoteException { call(3, null); }
            @Override public void onPaused() throws RemoteException { call(4, null); }
            @Override public void onCreated() throws RemoteException { call(5, null); }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }
        }
    }
}
