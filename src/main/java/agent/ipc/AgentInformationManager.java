package agent.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Bundle;
import java.util.List;

/**
 * Binder interface of the engine's agent information (action of AgentInfoServiceClient): state, configuration, licence and cluster of the agent, coupons and configuration listeners.
 */
public interface AgentInformationManager extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.IAgentInformationManager";

    void registerResultCallback(String folder, CouponListener callback) throws RemoteException;

    List<Bundle> getBundleList() throws RemoteException;

    int[] getFilterIds() throws RemoteException;

    int getClusterStatus() throws RemoteException;

    Bundle getDetailsForIds(int from, int[] filterColumns) throws RemoteException;

    Bundle getReport(int[] filterColumns) throws RemoteException;

    boolean hasIds(int[] ids) throws RemoteException;

    void addListener(ConfigurationListener listener) throws RemoteException;

    void removeListener(ConfigurationListener listener) throws RemoteException;

    boolean isEnabledFor(int connexionElement, int service) throws RemoteException;

    int getRetryCount() throws RemoteException;

    void setFolder(String mail) throws RemoteException;

    String getLastMessage() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    int getRefreshInterval() throws RemoteException;

    int getPriority() throws RemoteException;

    boolean isRoaming() throws RemoteException;

    int getState() throws RemoteException;

    int getErrorCode() throws RemoteException;

    String getAgentVersion() throws RemoteException;

    String getClusterId() throws RemoteException;

    int getConfigurationId() throws RemoteException;

    long getConfigurationTimestamp() throws RemoteException;

    String getDqaId() throws RemoteException;

    String getFolder() throws RemoteException;

    String getServerURL() throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isBatteryProtectionEnabled() throws RemoteException;

    boolean isLicenseActive() throws RemoteException;

    void setLogLevel(int logLevel) throws RemoteException;

    boolean canConnect(int connexionElement, int service) throws RemoteException;

    boolean isCollecting() throws RemoteException;

    boolean isScanning() throws RemoteException;

    boolean isActive() throws RemoteException;

    String getMessage() throws RemoteException;

    int getMode() throws RemoteException;

    boolean isSupported() throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements AgentInformationManager
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static AgentInformationManager asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof AgentInformationManager)
            {
                return (AgentInformationManager) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 38)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    registerResultCallback((String) data.readValue(loader), CouponListener.CouponListenerStub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 1:
                    result = getBundleList();
                    break;
                case 2:
                    result = getFilterIds();
                    break;
                case 3:
                    result = getClusterStatus();
                    break;
                case 4:
                    result = getDetailsForIds((Integer) data.readValue(loader), (int[]) data.readValue(loader));
                    break;
                case 5:
                    result = getReport((int[]) data.readValue(loader));
                    break;
                case 6:
                    result = hasIds((int[]) data.readValue(loader));
                    break;
                case 7:
                    addListener(ConfigurationListener.ConfigurationListenerStub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 8:
                    removeListener(ConfigurationListener.ConfigurationListenerStub.asInterface((IBinder) data.readValue(loader)));
                    break;
                case 9:
                    result = isEnabledFor((Integer) data.readValue(loader), (Integer) data.readValue(loader));
                    break;
                case 10:
                    result = getRetryCount();
                    break;
                case 11:
                    setFolder((String) data.readValue(loader));
                    break;
                case 12:
                    result = getLastMessage();
                    break;
                case 13:
                    result = isConnected();
                    break;
                case 14:
                    result = isEnabled();
                    break;
                case 15:
                    result = getRefreshInterval();
                    break;
                case 16:
                    result = getPriority();
                    break;
                case 17:
                    result = isRoaming();
                    break;
                case 18:
                    result = getState();
                    break;
                case 19:
                    result = getErrorCode();
                    break;
                case 20:
                    result = getAgentVersion();
                    break;
                case 21:
                    result = getClusterId();
                    break;
                case 22:
                    result = getConfigurationId();
                    break;
                case 23:
                    result = getConfigurationTimestamp();
                    break;
                case 24:
                    result = getDqaId();
                    break;
                case 25:
                    result = getFolder();
                    break;
                case 26:
                    result = getServerURL();
                    break;
                case 27:
                    result = isRunning();
                    break;
                case 28:
                    result = isBatteryProtectionEnabled();
                    break;
                case 29:
                    result = isLicenseActive();
                    break;
                case 30:
                    setLogLevel((Integer) data.readValue(loader));
                    break;
                case 31:
                    result = canConnect((Integer) data.readValue(loader), (Integer) data.readValue(loader));
                    break;
                case 32:
                    result = isCollecting();
                    break;
                case 33:
                    result = isScanning();
                    break;
                case 34:
                    result = isActive();
                    break;
                case 35:
                    result = getMessage();
                    break;
                case 36:
                    result = getMode();
                    break;
                case 37:
                    result = isSupported();
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements AgentInformationManager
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
            public void registerResultCallback(String folder, CouponListener callback) throws RemoteException
            {
                call(0, folder, callback == null ? null : callback.asBinder());
            }

            @Override
            public List<Bundle> getBundleList() throws RemoteException
            {
                return (List<Bundle>) call(1);
            }

            @Override
            public int[] getFilterIds() throws RemoteException
            {
                return (int[]) call(2);
            }

            @Override
            public int getClusterStatus() throws RemoteException
            {
                Object result = call(3);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public Bundle getDetailsForIds(int from, int[] filterColumns) throws RemoteException
            {
                return (Bundle) call(4, from, filterColumns);
            }

            @Override
            public Bundle getReport(int[] filterColumns) throws RemoteException
            {
                return (Bundle) call(5, filterColumns);
            }

            @Override
            public boolean hasIds(int[] ids) throws RemoteException
            {
                Object result = call(6, ids);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public void addListener(ConfigurationListener listener) throws RemoteException
            {
                call(7, listener == null ? null : listener.asBinder());
            }

            @Override
            public void removeListener(ConfigurationListener listener) throws RemoteException
            {
                call(8, listener == null ? null : listener.asBinder());
            }

            @Override
            public boolean isEnabledFor(int connexionElement, int service) throws RemoteException
            {
                Object result = call(9, connexionElement, service);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public int getRetryCount() throws RemoteException
            {
                Object result = call(10);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public void setFolder(String mail) throws RemoteException
            {
                call(11, mail);
            }

            @Override
            public String getLastMessage() throws RemoteException
            {
                return (String) call(12);
            }

            @Override
            public boolean isConnected() throws RemoteException
            {
                Object result = call(13);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isEnabled() throws RemoteException
            {
                Object result = call(14);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public int getRefreshInterval() throws RemoteException
            {
                Object result = call(15);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public int getPriority() throws RemoteException
            {
                Object result = call(16);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public boolean isRoaming() throws RemoteException
            {
                Object result = call(17);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public int getState() throws RemoteException
            {
                Object result = call(18);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public int getErrorCode() throws RemoteException
            {
                Object result = call(19);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public String getAgentVersion() throws RemoteException
            {
                return (String) call(20);
            }

            @Override
            public String getClusterId() throws RemoteException
            {
                return (String) call(21);
            }

            @Override
            public int getConfigurationId() throws RemoteException
            {
                Object result = call(22);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public long getConfigurationTimestamp() throws RemoteException
            {
                Object result = call(23);
                return result == null ? 0L : (Long) result;
            }

            @Override
            public String getDqaId() throws RemoteException
            {
                return (String) call(24);
            }

            @Override
            public String getFolder() throws RemoteException
            {
                return (String) call(25);
            }

            @Override
            public String getServerURL() throws RemoteException
            {
                return (String) call(26);
            }

            @Override
            public boolean isRunning() throws RemoteException
            {
                Object result = call(27);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isBatteryProtectionEnabled() throws RemoteException
            {
                Object result = call(28);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isLicenseActive() throws RemoteException
            {
                Object result = call(29);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public void setLogLevel(int logLevel) throws RemoteException
            {
                call(30, logLevel);
            }

            @Override
            public boolean canConnect(int connexionElement, int service) throws RemoteException
            {
                Object result = call(31, connexionElement, service);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isCollecting() throws RemoteException
            {
                Object result = call(32);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isScanning() throws RemoteException
            {
                Object result = call(33);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isActive() throws RemoteException
            {
                Object result = call(34);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public String getMessage() throws RemoteException
            {
                return (String) call(35);
            }

            @Override
            public int getMode() throws RemoteException
            {
                Object result = call(36);
                return result == null ? 0 : (Integer) result;
            }

            @Override
            public boolean isSupported() throws RemoteException
            {
                Object result = call(37);
                return result == null ? false : (Boolean) result;
            }
        }
    }
}
