/*
 * Defines a Binder callback that passes a list of DatabaseTicket records from one process to
 * another through onUpdate. Proxy writes the interface token and the list into a Parcel and sends
 * it under transaction code 1. Stub's onTransact checks the token, rebuilds the list with
 * DatabaseTicket.CREATOR and calls its own onUpdate. asInterface returns the local object when the
 * binder is in this process and wraps a remote binder in a Proxy.
 */
package ticket;

import com.v3d.android.library.ticket.database.model.DatabaseTicket;

public interface TicketManagerUpdateCallback extends android.os.IInterface {
    public void onUpdate(java.util.List<com.v3d.android.library.ticket.database.model.DatabaseTicket> tickets) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements TicketManagerUpdateCallback {
        private static final java.lang.String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerUpdateCallback";

        static final int TRANSACTION_onUpdate = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static TicketManagerUpdateCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof TicketManagerUpdateCallback))) {
                return ((TicketManagerUpdateCallback)iin);
            }
            return new TicketManagerUpdateCallback.Stub.Proxy(obj);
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
                    // INTERFACE_TRANSACTION is Binder's query for the interface name; answering
                    // with DESCRIPTOR lets a caller check what the binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onUpdate:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.v3d.android.library.ticket.database.model.DatabaseTicket> _arg0;
                    // createTypedArrayList reads the count written by writeTypedList and then each
                    // element; a null list sent by Proxy arrives as null, not as an empty list.
                    _arg0 = data.createTypedArrayList(DatabaseTicket.CREATOR);
                    this.onUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements TicketManagerUpdateCallback {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUpdate(java.util.List<com.v3d.android.library.ticket.database.model.DatabaseTicket> tickets) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Each ticket is flattened with its own writeToParcel, so its layout must
                    // match what DatabaseTicket.CREATOR reads on the other side.
                    _data.writeTypedList(tickets);
                    mRemote.transact(Stub.TRANSACTION_onUpdate, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
