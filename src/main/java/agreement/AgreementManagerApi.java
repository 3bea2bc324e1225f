/*
 * Defines a cross-process Binder contract for reading the current license and privacy version
 * numbers, asking whether a given version has an update, and storing a new version. Stub is the
 * receiving side: a subclass supplies the six methods, and onTransact turns each incoming
 * transaction code into a call on them. Proxy is the calling side: each method writes the
 * interface token and its argument into a Parcel, calls transact with a fixed code, and reads the
 * reply. asInterface picks between the two, so both sides must agree on the descriptor and on
 * every code.
 */
package agreement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AgreementManagerApi extends IInterface {
    int getLicenseVersion() throws RemoteException;

    int getPrivacyVersion() throws RemoteException;

    /**
     * The boolean result crosses the process boundary as an int, 1 for true and 0 for false.
     */
    boolean hasLicenseUpdate(int version) throws RemoteException;

    boolean hasPrivacyUpdate(int version) throws RemoteException;

    void updateLicenseVersion(int version) throws RemoteException;

    void updatePrivacyVersion(int version) throws RemoteException;

    /**
     * Subclasses implement the six methods; the constructor ties this object to the descriptor so
     * a caller in the same process gets it back directly.
     */
    public static abstract class Stub extends Binder implements AgreementManagerApi {

        /**
         * Every call is synchronous: flags 0 means transact blocks until the other side has
         * written the reply.
         */
        public static class Proxy implements AgreementManagerApi {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public int getLicenseVersion() throws RemoteException {
                // Two parcels are taken from the pool, one for the request and one for the reply;
                // the finally block returns both even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(1, obtain, obtain2, 0);
                    // readException rethrows here any exception the remote side wrote instead of a
                    // result, so it must come before readInt.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public int getPrivacyVersion() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public boolean hasLicenseUpdate(int version) throws RemoteException {
                boolean z = true;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(version);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // Any nonzero int reads as true; the Stub writes 1 or 0.
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public boolean hasPrivacyUpdate(int version) throws RemoteException {
                boolean z = true;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(version);
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void updateLicenseVersion(int value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(value);
                    this.remote.transact(3, obtain, obtain2, 0);
                    // No value comes back, but readException is still needed so a failure in the
                    // remote update is raised to the caller.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void updatePrivacyVersion(int value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(value);
                    this.remote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * every Stub case; a mismatch makes the Stub reject the call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.agreement.IAgreementManagerApi";
        /**
         * Codes are not in declaration order; the literals passed to transact in Proxy must stay
         * equal to these, e.g. getPrivacyVersion uses 4 on both sides.
         */
        static final int TRANSACTION_getLicenseVersion = 1;
        static final int TRANSACTION_getPrivacyVersion = 4;
        static final int TRANSACTION_hasLicenseUpdate = 2;
        static final int TRANSACTION_hasPrivacyUpdate = 5;
        static final int TRANSACTION_updateLicenseVersion = 3;
        static final int TRANSACTION_updatePrivacyVersion = 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process
         * and implements the interface, and otherwise a Proxy that parcels every call.
         */
        public static AgreementManagerApi asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof AgreementManagerApi)) ? new Proxy(iBinder) : (AgreementManagerApi) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads arguments in the order Proxy writes them, calls the
         * implementation, then writes the no-exception header before any result; returning true
         * marks the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                case TRANSACTION_getLicenseVersion /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result2 = getLicenseVersion();
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case TRANSACTION_hasLicenseUpdate /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result = hasLicenseUpdate(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_updateLicenseVersion /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    updateLicenseVersion(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPrivacyVersion /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result3 = getPrivacyVersion();
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case TRANSACTION_hasPrivacyUpdate /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result = hasPrivacyUpdate(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_updatePrivacyVersion /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    updatePrivacyVersion(data.readInt());
                    reply.writeNoException();
                    return true;
                // This code is answered with the descriptor string alone, without the token check
                // or an exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Unknown codes go to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
