package onclick.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Bundle;

/**
 * Callback of an on-click scenario: its life cycle, status, messages and the configuration and KPI of its steps (as Bundles).
 */
public interface ScenarioCallback extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback";

    void onTimeout() throws RemoteException;

    void onComplete() throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onStatus(int status) throws RemoteException;

    void onError(int code) throws RemoteException;

    boolean onMessage(int id, String message) throws RemoteException;

    void onDataReceived(int subs, Bundle config) throws RemoteException;

    void notifyEvent(int init, int upper, Bundle config) throws RemoteException;

    void notifyDetails(int init, int upper, Bundle config, Bundle kpi) throws RemoteException;

    void notifyFullState(int init, int upper, Bundle config, int step, int error, Bundle kpi, int best, int good) throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements ScenarioCallback
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static ScenarioCallback asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ScenarioCallback)
            {
                return (ScenarioCallback) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 11)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    onTimeout();
                    break;
                case 1:
                    onComplete();
                    break;
                case 2:
                    onStart();
                    break;
                case 3:
                    onStop();
                    break;
                case 4:
                    onStatus((Integer) data.readValue(loader));
                    break;
                case 5:
                    onError((Integer) data.readValue(loader));
                    break;
                case 6:
                    result = onMessage((Integer) data.readValue(loader), (String) data.readValue(loader));
                    break;
                case 7:
                    onDataReceived((Integer) data.readValue(loader), (Bundle) data.readValue(loader));
                    break;
                case 8:
                    notifyEvent((Integer) data.readValue(loader), (Integer) data.readValue(loader), (Bundle) data.readValue(loader));
                    break;
                case 9:
                    notifyDetails((Integer) data.readValue(loader), (Integer) data.readValue(loader), (Bundle) data.readValue(loader), (Bundle) data.readValue(loader));
                    break;
                case 10:
                    notifyFullState((Integer) data.readValue(loader), (Integer) data.readValue(loader), (Bundle) data.readValue(loader), (Integer) data.readValue(loader), (Integer) data.readValue(loader), (Bundle) data.readValue(loader), (Integer) data.readValue(loader), (Integer) data.readValue(loader));
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements ScenarioCallback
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
            public void onTimeout() throws RemoteException
            {
                call(0);
            }

            @Override
            public void onComplete() throws RemoteException
            {
                call(1);
            }

            @Override
            public void onStart() throws RemoteException
            {
                call(2);
            }

            @Override
            public void onStop() throws RemoteException
            {
                call(3);
            }

            @Override
            public void onStatus(int status) throws RemoteException
            {
                call(4, status);
            }

            @Override
            public void onError(int code) throws RemoteException
            {
                call(5, code);
            }

            @Override
            public boolean onMessage(int id, String message) throws RemoteException
            {
                Object result = call(6, id, message);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public void onDataReceived(int subs, Bundle config) throws RemoteException
            {
                call(7, subs, config);
            }

            @Override
            public void notifyEvent(int init, int upper, Bundle config) throws RemoteException
            {
                call(8, init, upper, config);
            }

            @Override
            public void notifyDetails(int init, int upper, Bundle config, Bundle kpi) throws RemoteException
            {
                call(9, init, upper, config, kpi);
            }

            @Override
            public void notifyFullState(int init, int upper, Bundle config, int step, int error, Bundle kpi, int best, int good) throws RemoteException
            {
                call(10, init, upper, config, step, error, kpi, best, good);
            }
        }
    }
}
