/*
 * Defines a one-method Binder interface through which a remote party is told that permissions have
 * changed. A service-side object extends Stub and implements onPermissionsChanged. Incoming
 * transactions reach onTransact, which checks the interface token and then calls that method. A
 * client turns a received IBinder into the interface with asInterface. That returns the local
 * object when the binder lives in the same process, and otherwise wraps it in a Proxy that
 * marshals the call. Both sides must use the same descriptor string and transaction code, or the
 * call is not dispatched.
 */
package app.permissions;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Permission manager api
 * <p/>
 * Client implementation should implements this interface to listen permissions changes
 */
public interface PermissionManagerApi extends IInterface {
    /**
     * This method is called when permissions changed
     *
     * @throws RemoteException
     */
    void onPermissionsChanged() throws RemoteException;

    abstract class Stub extends Binder implements PermissionManagerApi {
        private static final java.lang.String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.permissions.IPermissionManagerApi";
        static final int TRANSACTION_onPermissionsChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it within the same process, so local callers skip the Proxy and its parcel
            // round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IPermissionManagerApi interface,
         * generating a proxy if needed.
         */
        public static PermissionManagerApi asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local interface registered under the same descriptor
            // but of another type from being cast; such a binder falls through to a Proxy instead.
            if (((iin != null) && (iin instanceof PermissionManagerApi))) {
                return ((PermissionManagerApi) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPermissionsChanged: {
                    // enforceInterface rejects a parcel whose leading token differs from the
                    // descriptor; the Proxy writes that token first with writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    this.onPermissionsChanged();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements PermissionManagerApi {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPermissionsChanged() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPermissionsChanged, _data, _reply, 0);
                    // readException rethrows on the caller's side any exception the service wrote
                    // into the reply; the finally block recycles both parcels even when transact
                    // or readException throws.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
