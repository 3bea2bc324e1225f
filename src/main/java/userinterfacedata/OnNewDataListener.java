package userinterfacedata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener told that new user interface data is available.
 */
public interface OnNewDataListener extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.IOnNewDataListener";

    void onNewData() throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements OnNewDataListener
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnNewDataListener asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof OnNewDataListener)
            {
                return (OnNewDataListener) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 1)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    onNewData();
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements OnNewDataListener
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
            public void onNewData() throws RemoteException
            {
                call(0);
            }
        }
    }
}
