package app.result;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the results manager: scenario state by mode, index, level and services.
 */
public interface ResultManagerApi extends IInterface {

    boolean isEnabled(int mode) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    int getMode() throws RemoteException;

    void setIndex(int index) throws RemoteException;

    int getStatus() throws RemoteException;

    void setLevel(int level) throws RemoteException;

    int getLevel() throws RemoteException;

    void reset() throws RemoteException;

    void select(int id) throws RemoteException;

    void recordEvent(int mode, int type, long timestamp) throws RemoteException;

    void setTimestamp(long timestamp) throws RemoteException;

    void setRange(int mode, int type) throws RemoteException;

    void setValues(int mode, int[] indexes) throws RemoteException;

    boolean isAllowed(int mode, int type) throws RemoteException;

    abstract class Stub extends Binder implements ResultManagerApi {
        private static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.result.IResultManagerApi";
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setMode = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getMode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setIndex = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setLevel = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getLevel = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_select = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_recordEvent = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setTimestamp = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setRange = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setValues = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isAllowed = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ResultManagerApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ResultManagerApi) {
                return (ResultManagerApi) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_isEnabled || code > TRANSACTION_isAllowed) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_isEnabled: {
                    boolean result = isEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMode: setMode(data.readInt()); break;
                case TRANSACTION_getMode: {
                    int result = getMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setIndex: setIndex(data.readInt()); break;
                case TRANSACTION_getStatus: {
                    int result = getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setLevel: setLevel(data.readInt()); break;
                case TRANSACTION_getLevel: {
                    int result = getLevel();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_reset: reset(); break;
                case TRANSACTION_select: select(data.readInt()); break;
                case TRANSACTION_recordEvent: recordEvent(data.readInt(), data.readInt(), data.readLong()); break;
                case TRANSACTION_setTimestamp: setTimestamp(data.readLong()); break;
                case TRANSACTION_setRange: setRange(data.readInt(), data.readInt()); break;
                case TRANSACTION_setValues: setValues(data.readInt(), data.createIntArray()); break;
                default: {
                    boolean result = isAllowed(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements ResultManagerApi {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends the call and returns the int answer (0 when the method answers nothing). */
            private int call(int code, int[] ints, long[] longs, int[] array) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (int i : ints) {
                        data.writeInt(i);
                    }
                    for (long l : longs) {
                        data.writeLong(l);
                    }
                    if (array != null) {
                        data.writeIntArray(array);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.dataAvail() >= 4 ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isEnabled(int mode) throws RemoteException {
                return call(TRANSACTION_isEnabled, new int[]{mode}, new long[0], null) != 0;
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                call(TRANSACTION_setMode, new int[]{mode}, new long[0], null);
            }

            @Override
            public int getMode() throws RemoteException {
                return call(TRANSACTION_getMode, new int[0], new long[0], null);
            }

            @Override
            public void setIndex(int index) throws RemoteException {
                call(TRANSACTION_setIndex, new int[]{index}, new long[0], null);
            }

            @Override
            public int getStatus() throws RemoteException {
                return call(TRANSACTION_getStatus, new int[0], new long[0], null);
            }

            @Override
            public void setLevel(int level) throws RemoteException {
                call(TRANSACTION_setLevel, new int[]{level}, new long[0], null);
            }

            @Override
            public int getLevel() throws RemoteException {
                return call(TRANSACTION_getLevel, new int[0], new long[0], null);
            }

            @Override
            public void reset() throws RemoteException {
                call(TRANSACTION_reset, new int[0], new long[0], null);
            }

            @Override
            public void select(int id) throws RemoteException {
                call(TRANSACTION_select, new int[]{id}, new long[0], null);
            }

            @Override
            public void recordEvent(int mode, int type, long timestamp) throws RemoteException {
                call(TRANSACTION_recordEvent, new int[]{mode, type}, new long[]{timestamp}, null);
            }

            @Override
            public void setTimestamp(long timestamp) throws RemoteException {
                call(TRANSACTION_setTimestamp, new int[0], new long[]{timestamp}, null);
            }

            @Override
            public void setRange(int mode, int type) throws RemoteException {
                call(TRANSACTION_setRange, new int[]{mode, type}, new long[0], null);
            }

            @Override
            public void setValues(int mode, int[] indexes) throws RemoteException {
                call(TRANSACTION_setValues, new int[]{mode}, new long[0], indexes);
            }

            @Override
            public boolean isAllowed(int mode, int type) throws RemoteException {
                return call(TRANSACTION_isAllowed, new int[]{mode, type}, new long[0], null) != 0;
            }
        }
    }
}
