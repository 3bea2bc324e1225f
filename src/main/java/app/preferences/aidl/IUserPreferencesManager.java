package app.preferences.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

/**
 * Binder interface of the engine's user preferences: reporting, collection, location, WiFi mode, usage alerts and billing period.
 */
public interface IUserPreferencesManager extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.IUserPreferencesManager";

    boolean isAnonymousReportingEnabled() throws RemoteException;

    boolean isAutoRenewEnabled() throws RemoteException;

    boolean isCollectionEnabled() throws RemoteException;

    boolean isLocationEnabled() throws RemoteException;

    boolean isLocationReportingEnabled() throws RemoteException;

    boolean isReportDataEnabled() throws RemoteException;

    boolean isWiFiModeEnabled() throws RemoteException;

    boolean setAutoUpdateEnabled(boolean enabled) throws RemoteException;

    boolean setBillingCycle(int modeOrdinal, int serviceOrdinal) throws RemoteException;

    boolean setBillingPeriod(EQBillingPeriod eQBillingPeriod) throws RemoteException;

    EQBillingPeriod getBillingPeriod() throws RemoteException;

    boolean setNotificationEnabled(boolean enabled) throws RemoteException;

    boolean setReportDataEnabled(boolean enabled) throws RemoteException;

    boolean setReportDataEnabledInRoaming(boolean enabled) throws RemoteException;

    boolean setUsageAlertEnabled(boolean enabled) throws RemoteException;

    boolean setUsageThreshold(int modeOrdinal, int serviceOrdinal, boolean enabled) throws RemoteException;

    boolean setWiFiModeEnabled(boolean enabled) throws RemoteException;

    boolean setWiFiOnlyEnabled(boolean enabled) throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements IUserPreferencesManager
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUserPreferencesManager asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IUserPreferencesManager)
            {
                return (IUserPreferencesManager) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 18)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    result = isAnonymousReportingEnabled();
                    break;
                case 1:
                    result = isAutoRenewEnabled();
                    break;
                case 2:
                    result = isCollectionEnabled();
                    break;
                case 3:
                    result = isLocationEnabled();
                    break;
                case 4:
                    result = isLocationReportingEnabled();
                    break;
                case 5:
                    result = isReportDataEnabled();
                    break;
                case 6:
                    result = isWiFiModeEnabled();
                    break;
                case 7:
                    result = setAutoUpdateEnabled((Boolean) data.readValue(loader));
                    break;
                case 8:
                    result = setBillingCycle((Integer) data.readValue(loader), (Integer) data.readValue(loader));
                    break;
                case 9:
                    result = setBillingPeriod((EQBillingPeriod) data.readValue(loader));
                    break;
                case 10:
                    result = getBillingPeriod();
                    break;
                case 11:
                    result = setNotificationEnabled((Boolean) data.readValue(loader));
                    break;
                case 12:
                    result = setReportDataEnabled((Boolean) data.readValue(loader));
                    break;
                case 13:
                    result = setReportDataEnabledInRoaming((Boolean) data.readValue(loader));
                    break;
                case 14:
                    result = setUsageAlertEnabled((Boolean) data.readValue(loader));
                    break;
                case 15:
                    result = setUsageThreshold((Integer) data.readValue(loader), (Integer) data.readValue(loader), (Boolean) data.readValue(loader));
                    break;
                case 16:
                    result = setWiFiModeEnabled((Boolean) data.readValue(loader));
                    break;
                case 17:
                    result = setWiFiOnlyEnabled((Boolean) data.readValue(loader));
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements IUserPreferencesManager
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
            public boolean isAnonymousReportingEnabled() throws RemoteException
            {
                Object result = call(0);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isAutoRenewEnabled() throws RemoteException
            {
                Object result = call(1);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isCollectionEnabled() throws RemoteException
            {
                Object result = call(2);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isLocationEnabled() throws RemoteException
            {
                Object result = call(3);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isLocationReportingEnabled() throws RemoteException
            {
                Object result = call(4);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isReportDataEnabled() throws RemoteException
            {
                Object result = call(5);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isWiFiModeEnabled() throws RemoteException
            {
                Object result = call(6);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setAutoUpdateEnabled(boolean enabled) throws RemoteException
            {
                Object result = call(7, enabled);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setBillingCycle(int modeOrdinal, int serviceOrdinal) throws RemoteException
            {
                Object result = call(8, modeOrdinal, serviceOrdinal);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setBillingPeriod(EQBillingPeriod eQBillingPeriod) throws RemoteException
            {
                Object result = call(9, eQBillingPeriod);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public EQBillingPeriod getBillingPeriod() throws RemoteException
            {
                return (EQBillingPeriod) call(10);
            }

            @Override
            public boolean setNotificationEnabled(boolean enabled) throws RemoteException
            {
                Object result = call(11, enabled);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setReportDataEnabled(boolean enabled) throws RemoteException
            {
                Object result = call(12, enabled);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setReportDataEnabledInRoaming(boolean enabled) throws RemoteException
            {
                Object result = call(13, enabled);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setUsageAlertEnabled(boolean enabled) throws RemoteException
            {
                Object result = call(14, enabled);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setUsageThreshold(int modeOrdinal, int serviceOrdinal, boolean enabled) throws RemoteException
            {
                Object result = call(15, modeOrdinal, serviceOrdinal, enabled);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setWiFiModeEnabled(boolean enabled) throws RemoteException
            {
                Object result = call(16, enabled);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean setWiFiOnlyEnabled(boolean enabled) throws RemoteException
            {
                Object result = call(17, enabled);
                return result == null ? false : (Boolean) result;
            }
        }
    }
}
