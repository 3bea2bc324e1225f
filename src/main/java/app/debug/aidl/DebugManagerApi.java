package app.debug.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the engine's debug manager: log level and state, flushing and sending the logs, sending the spooled KPIs.
 */
public interface DebugManagerApi extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.debug.IDebugManagerApi";

    int getLogsLevel() throws RemoteException;

    boolean isLogEnabled() throws RemoteException;

    void flushLogs() throws RemoteException;

    void closeLogs() throws RemoteException;

    long getLastTimestamp() throws RemoteException;

    void setSpoolListener(SpoolCallback callback) throws RemoteException;

    void setLogCallback(CompletionCallback callback) throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements DebugManagerApi
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static DebugManagerApi asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof DebugManagerApi)
            {
                return (DebugManagerApi) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 7)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    result = getLogsLevel();
                    break;
                case 1:
                    result = isLogEnabled();
                    break;
                case 2:
                    flushLogs();
                    break;
                case 3:
                    closeLogs();
                    break;
                case 4:
                    result = getLastTimestamp();
                    break;
                case 5:
                    setSpoolListener(SpoolCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 6:
                    setLogCallback(CompletionCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements DebugManagerApi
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
            public int getLogsLevel() throws RemoteException
            {
                Object result = call(0);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public boolean isLogEnabled() throws RemoteException
            {
                Object result = call(1);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public void flushLogs() throws RemoteException
            {
                call(2);
            }

            @Override
            public void closeLogs() throws RemoteException
            {
                call(3);
            }

            @Override
            public long getLastTimestamp() throws RemoteException
            {
                Object result = call(4);
                return result == null ? 0L : (Long) result;
            }

            @Override
            public void setSpoolListener(SpoolCallback callback) throws RemoteException
            {
                call(5, callback == null ? null : callback.asBinder());
            }

            @Override
            public void setLogCallback(CompletionCallback callback) throws RemoteException
            {
                call(6, callback == null ? null : callback.asBinder());
            }
        }
    }
}
