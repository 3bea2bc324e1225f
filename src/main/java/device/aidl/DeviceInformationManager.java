/*
 * Binder interface with a single call that returns the device description, split into a
 * service-side stub and a caller-side proxy. asInterface returns the local stub when the binder
 * lives in this process and wraps the binder in the proxy otherwise. The proxy writes the
 * interface token, sends TRANSACTION_getDeviceInfo and then reads an exception marker, a 1 or 0
 * presence flag and the parcelled EQDevice. onTransact checks the token and writes that same
 * sequence, so both sides have to keep this order.
 */
package device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.v3d.zalveren.external.manager.device.EQDevice;

public interface DeviceInformationManager extends IInterface {
    /**
     * Return device information
     */
    EQDevice getDeviceInfo() throws RemoteException;

    /**
     * Define device information manager stub
     */
    public abstract static class DeviceInformationManagerStub extends Binder implements DeviceInformationManager {
        /**
         * Constructor
         */
        public DeviceInformationManagerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Retrieve device manager between local or remote device
         *
         * @param binder Remote or local device iBinder
         * @return device Manager
         */
        public static DeviceInformationManager asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds the object registered by attachInterface in the
            // constructor, so in-process callers skip parceling.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof DeviceInformationManager)) {
                return (DeviceInformationManager) iin;
            }
            return new DeviceInformationManagerProxy2(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getDeviceInfo: {
                    // Rejects data whose token differs from DESCRIPTOR, matching the
                    // writeInterfaceToken call in the proxy.
                    data.enforceInterface(DESCRIPTOR);
                    EQDevice _result = getDeviceInfo();
                    reply.writeNoException();
                    // A null result is sent as the flag 0 alone, which the proxy turns back into
                    // null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not handled above, unknown ones included, go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Proxy forwarding calls to a remote device information manager
         */
        public static class DeviceInformationManagerProxy2 implements DeviceInformationManager {
            public IBinder remote;

            /**
             * Constructor based on a provided IBinder
             *
             * @param remote Binder
             */
            public DeviceInformationManagerProxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public EQDevice getDeviceInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                EQDevice _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call wait for the reply.
                    remote.transact(TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    // Rethrows any exception the stub recorded; after writeNoException it reads
                    // the marker and goes on to the flag.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EQDevice.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both parcels go back to the pool whether the transaction succeeds or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Interface descriptor
     */
    public static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.device.IDeviceInformationManagerApi";

    /* Transaction codes */
    static final int TRANSACTION_getDeviceInfo = (IBinder.FIRST_CALL_TRANSACTION);
}
