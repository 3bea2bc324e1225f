package ticket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;
import java.util.List;

/**
 * Binder interface of the engine's ticket manager: the user's tickets, their messages and the ticket questionnaire.
 */
public interface TicketManagerApi extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi";

    void updateTickets(TicketManagerUpdateCallback callback) throws RemoteException;

    void deleteTicket(DatabaseTicket ticket, TicketManagerCompletionCallback callback) throws RemoteException;

    Questionnaire getQuestionnaire() throws RemoteException;

    DatabaseTicket getTicket(String id) throws RemoteException;

    List<DatabaseTicket> getTickets() throws RemoteException;

    boolean isAnswerModeEnabled() throws RemoteException;

    boolean isLocationEnabled() throws RemoteException;

    boolean isServiceActivated() throws RemoteException;

    boolean isShowStatus() throws RemoteException;

    void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, TicketManagerCompletionCallback callback) throws RemoteException;

    void createTicket(Ticket ticket, TicketManagerCompletionCallback callback) throws RemoteException;

    void addMessage(String text, DatabaseTicket ticket, TicketManagerCompletionCallback callback) throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements TicketManagerApi
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static TicketManagerApi asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof TicketManagerApi)
            {
                return (TicketManagerApi) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 12)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    updateTickets(TicketManagerUpdateCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 1:
                    deleteTicket((DatabaseTicket) data.readValue(loader), TicketManagerCompletionCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 2:
                    result = getQuestionnaire();
                    break;
                case 3:
                    result = getTicket((String) data.readValue(loader));
                    break;
                case 4:
                    result = getTickets();
                    break;
                case 5:
                    result = isAnswerModeEnabled();
                    break;
                case 6:
                    result = isLocationEnabled();
                    break;
                case 7:
                    result = isServiceActivated();
                    break;
                case 8:
                    result = isShowStatus();
                    break;
                case 9:
                    acknowledgeMessage((DatabaseMessage) data.readValue(loader), (DatabaseTicket) data.readValue(loader), TicketManagerCompletionCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 10:
                    createTicket((Ticket) data.readValue(loader), TicketManagerCompletionCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 11:
                    addMessage((String) data.readValue(loader), (DatabaseTicket) data.readValue(loader), TicketManagerCompletionCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements TicketManagerApi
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
            public void updateTickets(TicketManagerUpdateCallback callback) throws RemoteException
            {
                call(0, callback == null ? null : callback.asBinder());
            }

            @Override
            public void deleteTicket(DatabaseTicket ticket, TicketManagerCompletionCallback callback) throws RemoteException
            {
                call(1, ticket, callback == null ? null : callback.asBinder());
            }

            @Override
            public Questionnaire getQuestionnaire() throws RemoteException
            {
                return (Questionnaire) call(2);
            }

            @Override
            public DatabaseTicket getTicket(String id) throws RemoteException
            {
                return (DatabaseTicket) call(3, id);
            }

            @Override
            public List<DatabaseTicket> getTickets() throws RemoteException
            {
                return (List<DatabaseTicket>) call(4);
            }

            @Override
            public boolean isAnswerModeEnabled() throws RemoteException
            {
                Object result = call(5);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isLocationEnabled() throws RemoteException
            {
                Object result = call(6);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isServiceActivated() throws RemoteException
            {
                Object result = call(7);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isShowStatus() throws RemoteException
            {
                Object result = call(8);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, TicketManagerCompletionCallback callback) throws RemoteException
            {
                call(9, message, ticket, callback == null ? null : callback.asBinder());
            }

            @Override
            public void createTicket(Ticket ticket, TicketManagerCompletionCallback callback) throws RemoteException
            {
                call(10, ticket, callback == null ? null : callback.asBinder());
            }

            @Override
            public void addMessage(String text, DatabaseTicket ticket, TicketManagerCompletionCallback callback) throws RemoteException
            {
                call(11, text, ticket, callback == null ? null : callback.asBinder());
            }
        }
    }
}
