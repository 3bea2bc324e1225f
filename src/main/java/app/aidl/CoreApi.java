package app.aidl;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the engine's kernel (action "CORE_API"): life-cycle callbacks, the DQA id,
 * start, status, stop and reset.
 */
public interface CoreApi extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.ICoreApi";

    void registerCallback(LifecycleCallbacks callback) throws RemoteException;

    void showNotification(LifecycleCallbacks callback, Notification notification) throws RemoteException;

    void registerDqaListener(String dqaId, DqaIdListener listener) throws RemoteException;

    boolean isActive() throws RemoteException;

    int getStatus() throws RemoteException;

    boolean stop() throws RemoteException;

    void reset() throws RemoteException;

    /**
     * Engine side; transaction codes 1 to 7 follow the order of the interface.
     */
    abstract class Stub extends Binder implements CoreApi
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static CoreApi asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof CoreApi)
            {
                return (CoreApi) iInterface;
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
            if (code < 1 || code > 7)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code)
            {
                case 1:
                    registerCallback(LifecycleCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 2:
                    LifecycleCallbacks callback = LifecycleCallbacks.Stub.asInterface(data.readStrongBinder());
                    Notification notification = data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null;
                    showNotification(callback, notification);
                    reply.writeNoException();
                    break;
                case 3:
                    String dqaId = data.readString();
                    registerDqaListener(dqaId, DqaIdListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 4:
                    boolean active = isActive();
                    reply.writeNoException();
                    reply.writeInt(active ? 1 : 0);
                    break;
                case 5:
                    int status = getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    break;
                case 6:
                    boolean stopped = stop();
                    reply.writeNoException();
                    reply.writeInt(stopped ? 1 : 0);
                    break;
                default:
                    reset();
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements CoreApi
        {
            public final IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException
            {
                Parcel reply = Parcel.obtain();
                try
                {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                }
                catch (RuntimeException | RemoteException e)
                {
                    reply.recycle();
                    throw e;
                }
                finally
                {
                    data.recycle();
                }
            }

            private Parcel obtain()
            {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerCallback(LifecycleCallbacks callback) throws RemoteException
            {
                Parcel data = obtain();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(1, data).recycle();
            }

            @Override
            public void showNotification(LifecycleCallbacks callback, Notification notification) throws RemoteException
            {
                Parcel data = obtain();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                if (notification != null)
                {
                    data.writeInt(1);
                    notification.writeToParcel(data, 0);
                }
                else
                {
                    data.writeInt(0);
                }
                call(2, data).recycle();
            }

            @Override
            public void registerDqaListener(String dqaId, DqaIdListener listener) throws RemoteException
            {
                Parcel data = obtain();
                data.writeString(dqaId);
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(3, data).recycle();
            }

            @Override
            public boolean isActive() throws RemoteException
            {
                Parcel reply = call(4, obtain());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public int getStatus() throws RemoteException
            {
                Parcel reply = call(5, obtain());
                int result = reply.readInt();
                reply.recycle();
                return result;
            }

            @Override
            public boolean stop() throws RemoteException
            {
                Parcel reply = call(6, obtain());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public void reset() throws RemoteException
            {
                call(7, obtain()).recycle();
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }
        }
    }
}
