/*
 * Defines the callback channel that a message service uses to report results to a client across
 * processes through Binder. A receiving process subclasses ListenerStub and implements onMessages,
 * onComplete and onError. A sending process gets a MessageListener from asInterface, which yields
 * a ListenerProxy when the binder lives in another process. The proxy packs each call into a
 * Parcel under a transaction code: 1 for messages, 2 for completion and 3 for errors. The stub's
 * onTransact unpacks the same layout and calls the matching method, so both sides must agree on
 * the descriptor token and on the field order inside each parcel.
 */
package app.aidl.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.external.exception.EQError;
import com.v3d.zalveren.external.manager.message.EQMessage;

import java.util.List;

/**
 * Server listener for message manager api.
 * Interface declared to allow the client to retrieve all messages events.
 */
public interface MessageListener extends IInterface
{
    /**
     * A new message has been received.
     * @param messages List of received messages.
     */
    void onMessages(List<EQMessage> messages) throws RemoteException;

    /**
     * All messages have been received.
     */
    void onComplete() throws RemoteException;

    /**
     * An error occurs during messages retrieval.
     * @param message Error occurred.
     */
    void onError(EQError message) throws RemoteException;

    /**
     * Receiving side of the callback channel: a subclass supplies the three callbacks, and
     * onTransact calls them for incoming transactions.
     */
    abstract class ListenerStub extends Binder implements MessageListener
    {
        /**
         * Returns null for a null binder. If queryLocalInterface finds a MessageListener under the
         * descriptor, it returns that local object itself; otherwise it returns a ListenerProxy
         * that forwards each call over the binder.
         */
        public static MessageListener asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.message.IMessageListener");

            if (iInterface != null && iInterface instanceof MessageListener)
            {
                return (MessageListener) iInterface;
            }
            else
            {
                return new ListenerProxy(binder);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Each code must match the one the proxy sends for the same method; unknown codes fall
            // through to Binder's default handling.
            switch (code)
            {
                case 1:
                    // enforceInterface checks the token the proxy wrote first, and throws
                    // SecurityException if it differs, before any payload is read.
                    data.enforceInterface("com.v3d.zalveren.inpc.aidl.message.IMessageListener");
                    // Reads back the list written by writeTypedList, building each element with
                    // EQMessage.CREATOR; a null list sent by the proxy arrives here as null.
                    onMessages(data.createTypedArrayList(EQMessage.CREATOR));
                    // An empty exception header lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.v3d.zalveren.inpc.aidl.message.IMessageListener");
                    onComplete();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.v3d.zalveren.inpc.aidl.message.IMessageListener");
                    // The leading int is a presence marker: 0 means the proxy sent a null error,
                    // and any other value means an EQError follows.
                    onError(data.readInt() != 0 ? EQError.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side: forwards each callback to the remote binder as a transaction.
         */
        public static class ListenerProxy implements MessageListener
        {
            public IBinder remote;

            public ListenerProxy(IBinder proxy)
            {
                this.remote = proxy;
            }

            @Override
            public void onMessages(List<EQMessage> messages) throws RemoteException
            {
                // Both parcels come from the platform pool and are returned in the finally block,
                // including when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.message.IMessageListener");
                    data.writeTypedList(messages);

                    // Flag 0 makes the call synchronous: it blocks until the receiver's onTransact
                    // has returned and filled reply.
                    remote.transact(1, data, reply, 0);

                    // Rethrows an exception that the receiving side wrote into the reply, if there
                    // is one.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onComplete() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.message.IMessageListener");

                    remote.transact(2, data, reply, 0);

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(EQError message) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.message.IMessageListener");
                    // Writes 1 and then the error's fields, or 0 alone for null, matching the
                    // marker that onTransact reads.
                    if (message != null)
                    {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }

                    remote.transact(3, data, reply, 0);

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Hands back the wrapped remote binder, so passing this proxy to another call sends
             * the original binder.
             */
            @Override
            public IBinder asBinder()
            {
                return remote;
            }
        }
    }
}
