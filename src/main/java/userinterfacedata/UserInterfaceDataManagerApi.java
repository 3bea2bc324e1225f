package userinterfacedata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the engine's user interface data: state of the cached data and listeners told of new data.
 */
public interface UserInterfaceDataManagerApi extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.IUserInterfaceDataManagerApi";

    void clearAll() throws RemoteException;

    boolean isEmpty(long id) throws RemoteException;

    boolean isExpired(long id) throws RemoteException;

    boolean isInCache(long id) throws RemoteException;

    boolean isLocked(long id) throws RemoteException;

    boolean isPinned(long id) throws RemoteException;

    boolean isReady(long id) throws RemoteException;

    boolean isStale(long id) throws RemoteException;

    boolean isVisible(long id) throws RemoteException;

    void unregisterUpdateListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void unregisterStateListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void unregisterDataListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerPageListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerSessionListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerStateListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void unregisterSessionListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerViewListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerAlertListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerDataListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerErrorListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void unregisterPageListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void registerUpdateListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void unregisterErrorListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void unregisterAlertListener(OnNewDataListener onNewDataListener) throws RemoteException;

    void unregisterViewListener(OnNewDataListener onNewDataListener) throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements UserInterfaceDataManagerApi
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static UserInterfaceDataManagerApi asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof UserInterfaceDataManagerApi)
            {
                return (UserInterfaceDataManagerApi) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 25)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    clearAll();
                    break;
                case 1:
                    result = isEmpty((Long) data.readValue(loader));
                    break;
                case 2:
                    result = isExpired((Long) data.readValue(loader));
                    break;
                case 3:
                    result = isInCache((Long) data.readValue(loader));
                    break;
                case 4:
                    result = isLocked((Long) data.readValue(loader));
                    break;
                case 5:
                    result = isPinned((Long) data.readValue(loader));
                    break;
                case 6:
                    result = isReady((Long) data.readValue(loader));
                    break;
                case 7:
                    result = isStale((Long) data.readValue(loader));
                    break;
                case 8:
                    result = isVisible((Long) data.readValue(loader));
                    break;
                case 9:
                    unregisterUpdateListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 10:
                    unregisterStateListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 11:
                    unregisterDataListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 12:
                    registerPageListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 13:
                    registerSessionListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 14:
                    registerStateListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 15:
                    unregisterSessionListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 16:
                    registerViewListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 17:
                    registerAlertListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 18:
                    registerDataListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 19:
                    registerErrorListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 20:
                    unregisterPageListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 21:
                    registerUpdateListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 22:
                    unregisterErrorListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 23:
                    unregisterAlertListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 24:
                    unregisterViewListener(OnNewDataListener.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements UserInterfaceDataManagerApi
        {
            public final IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            private Object call(int index, Object... args) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args)
                    {
                        data.writeValue(arg);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                    return reply.readValue(getClass().getClassLoader());
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearAll() throws RemoteException
            {
                call(0);
            }

            @Override
            public boolean isEmpty(long id) throws RemoteException
            {
                Object result = call(1, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isExpired(long id) throws RemoteException
            {
                Object result = call(2, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isInCache(long id) throws RemoteException
            {
                Object result = call(3, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isLocked(long id) throws RemoteException
            {
                Object result = call(4, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isPinned(long id) throws RemoteException
            {
                Object result = call(5, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isReady(long id) throws RemoteException
            {
                Object result = call(6, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isStale(long id) throws RemoteException
            {
                Object result = call(7, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isVisible(long id) throws RemoteException
            {
                Object result = call(8, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public void unregisterUpdateListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(9, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void unregisterStateListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(10, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void unregisterDataListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(11, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerPageListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(12, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerSessionListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(13, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerStateListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(14, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void unregisterSessionListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(15, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerViewListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(16, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerAlertListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(17, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerDataListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(18, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerErrorListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(19, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void unregisterPageListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(20, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void registerUpdateListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(21, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void unregisterErrorListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(22, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void unregisterAlertListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(23, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }

            @Override
            public void unregisterViewListener(OnNewDataListener onNewDataListener) throws RemoteException
            {
                call(24, onNewDataListener == null ? null : onNewDataListener.asBinder());
            }
        }
    }
}
