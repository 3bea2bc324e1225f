package onclick.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Bundle;
import com.v3d.zalveren.script.model.ScriptIdentifier;
import com.v3d.zalveren.external.manager.survey.EQSurvey;

/**
 * Binder interface of the engine's on-click (user started) scenarios: their descriptors, state, survey and callbacks.
 */
public interface OnClickManager extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.onclick.IOnClickManager";

    ScriptIdentifier[] getClickEvents() throws RemoteException;

    boolean isClickable(int id) throws RemoteException;

    boolean isClickAllowed(int id, int mode) throws RemoteException;

    boolean hasClick(int id, int mode) throws RemoteException;

    void registerCallback(int id, int mode, ScenarioCallback callback) throws RemoteException;

    void setSurvey(int id, EQSurvey survey) throws RemoteException;

    void setOptions(int id, Bundle result) throws RemoteException;

    void setClickExtras(int id, int mode, Bundle extras) throws RemoteException;

    int getClickCount(int id) throws RemoteException;

    ScriptIdentifier getClickEvent(int id) throws RemoteException;

    int getStatus(int id) throws RemoteException;

    EQSurvey getSurvey(int id) throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements OnClickManager
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnClickManager asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof OnClickManager)
            {
                return (OnClickManager) iInterface;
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
                    result = getClickEvents();
                    break;
                case 1:
                    result = isClickable((Integer) data.readValue(loader));
                    break;
                case 2:
                    result = isClickAllowed((Integer) data.readValue(loader), (Integer) data.readValue(loader));
                    break;
                case 3:
                    result = hasClick((Integer) data.readValue(loader), (Integer) data.readValue(loader));
                    break;
                case 4:
                    registerCallback((Integer) data.readValue(loader), (Integer) data.readValue(loader), ScenarioCallback.Stub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 5:
                    setSurvey((Integer) data.readValue(loader), (EQSurvey) data.readValue(loader));
                    break;
                case 6:
                    setOptions((Integer) data.readValue(loader), (Bundle) data.readValue(loader));
                    break;
                case 7:
                    setClickExtras((Integer) data.readValue(loader), (Integer) data.readValue(loader), (Bundle) data.readValue(loader));
                    break;
                case 8:
                    result = getClickCount((Integer) data.readValue(loader));
                    break;
                case 9:
                    result = getClickEvent((Integer) data.readValue(loader));
                    break;
                case 10:
                    result = getStatus((Integer) data.readValue(loader));
                    break;
                case 11:
                    result = getSurvey((Integer) data.readValue(loader));
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements OnClickManager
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
            public ScriptIdentifier[] getClickEvents() throws RemoteException
            {
                Object[] result = (Object[]) call(0);
                return result == null ? null : java.util.Arrays.copyOf(result, result.length, ScriptIdentifier[].class);
            }

            @Override
            public boolean isClickable(int id) throws RemoteException
            {
                Object result = call(1, id);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isClickAllowed(int id, int mode) throws RemoteException
            {
                Object result = call(2, id, mode);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean hasClick(int id, int mode) throws RemoteException
            {
                Object result = call(3, id, mode);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public void registerCallback(int id, int mode, ScenarioCallback callback) throws RemoteException
            {
                call(4, id, mode, callback == null ? null : callback.asBinder());
            }

            @Override
            public void setSurvey(int id, EQSurvey survey) throws RemoteException
            {
                call(5, id, survey);
            }

            @Override
            public void setOptions(int id, Bundle result) throws RemoteException
            {
                call(6, id, result);
            }

            @Override
            public void setClickExtras(int id, int mode, Bundle extras) throws RemoteException
            {
                call(7, id, mode, extras);
            }

            @Override
            public int getClickCount(int id) throws RemoteException
            {
                Object result = call(8, id);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public ScriptIdentifier getClickEvent(int id) throws RemoteException
            {
                return (ScriptIdentifier) call(9, id);
            }

            @Override
            public int getStatus(int id) throws RemoteException
            {
                Object result = call(10, id);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public EQSurvey getSurvey(int id) throws RemoteException
            {
                return (EQSurvey) call(11, id);
            }
        }
    }
}
