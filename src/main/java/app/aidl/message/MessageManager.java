/*
 * Defines the client-to-service side of the message API over Binder: a client registers a
 * MessageListener and sends EQMessage objects. The service subclasses ManagerStub and implements
 * both methods. Clients call asInterface on the service's binder and get either the stub itself,
 * when it is in the same process, or a ManagerProxy. The proxy writes the descriptor token and the
 * arguments and transacts with code 1 for registerListener or 2 for sendMessage, and onTransact
 * reads them back in the same order. A registered listener travels as a binder and is turned back
 * into a MessageListener on the service side.
 */
package app.aidl.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.external.manager.message.EQMessage;

/**
 * Api to use to handle message service.
 */
public interface MessageManager extends IInterface
{
    /**
     * Register a listener for message events.
     *
     * @param listener Listener to register
     */
    void registerListener(MessageListener listener) throws RemoteException;

    /**
     * Send a message.
     *
     * @param message Message which must be send
     */
    void sendMessage(EQMessage message) throws RemoteException;

    abstract class ManagerStub extends Binder implements MessageManager
    {
        /**
         * Attaching this object under the descriptor lets asInterface, when called in the same
         * process, return it directly through queryLocalInterface instead of wrapping it in a
         * proxy.
         */
        public ManagerStub()
        {
            attachInterface(this, "com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");
        }

        /**
         * Returns null for a null binder, the local stub when one is attached under the
         * descriptor, and otherwise a ManagerProxy around the binder.
         */
        public static MessageManager asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");

            if (iInterface != null && iInterface instanceof MessageManager)
            {
                return (MessageManager) iInterface;
            }
            else
            {
                return new ManagerProxy(binder);
            }
        }

        public static class ManagerProxy implements MessageManager
        {
            public IBinder remote;

            public ManagerProxy(IBinder proxy)
            {
                this.remote = proxy;
            }

            @Override
            public void registerListener(MessageListener listener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");
                    // Sends the listener as its binder; a null listener goes as a null binder and
                    // reaches registerListener on the service side as null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    // Code 1 must match the register case in onTransact.
                    remote.transact(1, data, reply, 0);

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(EQMessage message) throws RemoteException
            {
                // Both parcels are recycled in the finally block even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");
                    // The presence marker, 1 followed by the message or 0 alone, lets onTransact
                    // tell a null message from one that has data.
                    if (message != null)
                    {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }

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
            public IBinder asBinder()
            {
                return remote;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // A descriptor query is answered by writing the descriptor into reply, without
            // enforcing a token.
            switch (code)
            {
                case INTERFACE_TRANSACTION:

                    reply.writeString("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");

                    return true;

                case 1: // register listener

                    data.enforceInterface("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");

                    // ListenerStub.asInterface turns the received binder back into a
                    // MessageListener: the listener object itself when it lives in this process, a
                    // ListenerProxy otherwise, or null for a null binder.
                    registerListener(MessageListener.ListenerStub.asInterface(data.readStrongBinder()));

                    reply.writeNoException();

                    return true;

                case 2: // send

                    data.enforceInterface("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");

                    EQMessage mess;
                    if (data.readInt() != 0)
                    {
                        mess = EQMessage.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        mess = null;
                    }

                    sendMessage(mess);

                    reply.writeNoException();

                    return true;

            }

            // Codes other than these go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The stub is its own binder, so the stub object itself is what gets written when it is
         * passed as a binder.
         */
        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
