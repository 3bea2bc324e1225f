/*
 * Defines a Binder callback that delivers either a success call or an error call from one process
 * to another. Stub runs on the receiving side: onTransact checks the interface token and sends
 * each transaction code to onSuccess or onError, unparceling the error if one was sent. Proxy runs
 * on the calling side and writes the same token, code and arguments into a Parcel, so the
 * descriptor, the codes and the argument layout must match on both ends. asInterface chooses
 * between the local object and a Proxy for a given binder.
 */
package ticket;

public interface TicketManagerCompletionCallback extends android.os.IInterface {
    public void onSuccess() throws android.os.RemoteException;

    public void onError(com.v3d.zalveren.external.exception.EQError exception) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements TicketManagerCompletionCallback {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface;
         * if it does not match, the receiving side rejects the call with an exception.
         */
        private static final java.lang.String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerCompletionCallback";

        /**
         * These codes are shared by Proxy's transact calls and onTransact's switch, so changing
         * one side without the other sends calls to the wrong method.
         */
        static final int TRANSACTION_onError = 2;

        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static TicketManagerCompletionCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns the object registered by attachInterface when the binder
            // is in this process, so callers in the same process skip parceling.
            if (((iin != null) && (iin instanceof TicketManagerCompletionCallback))) {
                return ((TicketManagerCompletionCallback)iin);
            }
            return new TicketManagerCompletionCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.v3d.zalveren.external.exception.EQError _arg0;
                    // The leading int is a presence flag written by Proxy.onError: 0 means the
                    // error was null, and any other value means an EQError follows in the parcel.
                    if ((0 != data.readInt())) {
                        _arg0 = com.v3d.zalveren.external.exception.EQError.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements TicketManagerCompletionCallback {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call that blocks until the remote onTransact
                    // returns; readException then rethrows any exception the other side wrote to
                    // the reply.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(com.v3d.zalveren.external.exception.EQError exception) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((exception != null)) {
                        _data.writeInt(1);
                        exception.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    // Both parcels come from a shared pool and are returned in finally, even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
