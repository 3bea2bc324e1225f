package aidl.alerting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Bundle;
import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQBatteryAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQCellularVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQNoCoverageAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQOutgoingCallDurationAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQRoamingVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;
import java.util.ArrayList;

/**
 * Binder interface of the engine's alerting manager (action "ALERTING_MANAGER").
 */
public interface IAlertingManagerApi extends IInterface
{
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.IAlertingManagerApi";

    boolean dismissAlert(long alertId) throws RemoteException;

    boolean isAlertEnabled(long alertId) throws RemoteException;

    boolean isAlertDismissed(long alertId) throws RemoteException;

    Bundle getAlertingConfig() throws RemoteException;

    void addAlertingConfig(Bundle alert) throws RemoteException;

    void updateAlertingConfig(Bundle alert) throws RemoteException;

    void resetAlerts() throws RemoteException;

    ArrayList<EQCellularVolumeAlert> getCellularVolumeAlerts() throws RemoteException;

    EQCellularVolumeAlert getCellularVolumeAlertById(long id) throws RemoteException;

    EQCellularVolumeAlert getCurrentCellularVolumeAlert() throws RemoteException;

    ArrayList<EQNoCoverageAlert> getNoCoverageAlerts() throws RemoteException;

    EQNoCoverageAlert getNoCoverageAlertById(long id) throws RemoteException;

    EQNoCoverageAlert getCurrentNoCoverageAlert() throws RemoteException;

    ArrayList<EQOutgoingCallDurationAlert> getOutgoingCallDurationAlerts() throws RemoteException;

    EQOutgoingCallDurationAlert getOutgoingCallDurationAlertById(long id) throws RemoteException;

    EQOutgoingCallDurationAlert getCurrentOutgoingCallDurationAlert() throws RemoteException;

    ArrayList<EQApplicationVolumeAlert> getApplicationVolumeAlerts() throws RemoteException;

    EQApplicationVolumeAlert getApplicationVolumeAlertById(long id) throws RemoteException;

    EQApplicationVolumeAlert getCurrentApplicationVolumeAlert() throws RemoteException;

    ArrayList<EQWiFiVolumeAlert> getWiFiVolumeAlerts() throws RemoteException;

    EQWiFiVolumeAlert getWiFiVolumeAlert() throws RemoteException;

    EQWiFiVolumeAlert getWiFiVolumeAlertById(long id) throws RemoteException;

    ArrayList<EQRoamingVolumeAlert> getRoamingVolumeAlerts() throws RemoteException;

    EQRoamingVolumeAlert getRoamingVolumeAlertById(long id) throws RemoteException;

    EQRoamingVolumeAlert getCurrentRoamingVolumeAlert() throws RemoteException;

    ArrayList<EQBatteryAlert> getBatteryAlerts() throws RemoteException;

    EQBatteryAlert getBatteryAlertById(long id) throws RemoteException;

    EQBatteryAlert getCurrentBatteryAlert() throws RemoteException;

    /**
     * Engine side: transaction codes follow the order of the interface, from 1; arguments and
     * results travel as Parcel values, binder arguments as their IBinder.
     */
    abstract class Stub extends Binder implements IAlertingManagerApi
    {
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAlertingManagerApi asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IAlertingManagerApi)
            {
                return (IAlertingManagerApi) iInterface;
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
            if (code < FIRST_CALL_TRANSACTION || code >= FIRST_CALL_TRANSACTION + 28)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION)
            {
                case 0:
                    result = dismissAlert((Long) data.readValue(loader));
                    break;
                case 1:
                    result = isAlertEnabled((Long) data.readValue(loader));
                    break;
                case 2:
                    result = isAlertDismissed((Long) data.readValue(loader));
                    break;
                case 3:
                    result = getAlertingConfig();
                    break;
                case 4:
                    addAlertingConfig((Bundle) data.readValue(loader));
                    break;
                case 5:
                    updateAlertingConfig((Bundle) data.readValue(loader));
                    break;
                case 6:
                    resetAlerts();
                    break;
                case 7:
                    result = getCellularVolumeAlerts();
                    break;
                case 8:
                    result = getCellularVolumeAlertById((Long) data.readValue(loader));
                    break;
                case 9:
                    result = getCurrentCellularVolumeAlert();
                    break;
                case 10:
                    result = getNoCoverageAlerts();
                    break;
                case 11:
                    result = getNoCoverageAlertById((Long) data.readValue(loader));
                    break;
                case 12:
                    result = getCurrentNoCoverageAlert();
                    break;
                case 13:
                    result = getOutgoingCallDurationAlerts();
                    break;
                case 14:
                    result = getOutgoingCallDurationAlertById((Long) data.readValue(loader));
                    break;
                case 15:
                    result = getCurrentOutgoingCallDurationAlert();
                    break;
                case 16:
                    result = getApplicationVolumeAlerts();
                    break;
                case 17:
                    result = getApplicationVolumeAlertById((Long) data.readValue(loader));
                    break;
                case 18:
                    result = getCurrentApplicationVolumeAlert();
                    break;
                case 19:
                    result = getWiFiVolumeAlerts();
                    break;
                case 20:
                    result = getWiFiVolumeAlert();
                    break;
                case 21:
                    result = getWiFiVolumeAlertById((Long) data.readValue(loader));
                    break;
                case 22:
                    result = getRoamingVolumeAlerts();
                    break;
                case 23:
                    result = getRoamingVolumeAlertById((Long) data.readValue(loader));
                    break;
                case 24:
                    result = getCurrentRoamingVolumeAlert();
                    break;
                case 25:
                    result = getBatteryAlerts();
                    break;
                case 26:
                    result = getBatteryAlertById((Long) data.readValue(loader));
                    break;
                case 27:
                    result = getCurrentBatteryAlert();
                    break;
            }
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        /**
         * Client side proxy of a remote engine.
         */
        public static class Proxy implements IAlertingManagerApi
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
            public boolean dismissAlert(long alertId) throws RemoteException
            {
                Object result = call(0, alertId);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isAlertEnabled(long alertId) throws RemoteException
            {
                Object result = call(1, alertId);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public boolean isAlertDismissed(long alertId) throws RemoteException
            {
                Object result = call(2, alertId);
                return result == null ? false : (Boolean) result;
            }

            @Override
            public Bundle getAlertingConfig() throws RemoteException
            {
                return (Bundle) call(3);
            }

            @Override
            public void addAlertingConfig(Bundle alert) throws RemoteException
            {
                call(4, alert);
            }

            @Override
            public void updateAlertingConfig(Bundle alert) throws RemoteException
            {
                call(5, alert);
            }

            @Override
            public void resetAlerts() throws RemoteException
            {
                call(6);
            }

            @Override
            public ArrayList<EQCellularVolumeAlert> getCellularVolumeAlerts() throws RemoteException
            {
                return (ArrayList<EQCellularVolumeAlert>) call(7);
            }

            @Override
            public EQCellularVolumeAlert getCellularVolumeAlertById(long id) throws RemoteException
            {
                return (EQCellularVolumeAlert) call(8, id);
            }

            @Override
            public EQCellularVolumeAlert getCurrentCellularVolumeAlert() throws RemoteException
            {
                return (EQCellularVolumeAlert) call(9);
            }

            @Override
            public ArrayList<EQNoCoverageAlert> getNoCoverageAlerts() throws RemoteException
            {
                return (ArrayList<EQNoCoverageAlert>) call(10);
            }

            @Override
            public EQNoCoverageAlert getNoCoverageAlertById(long id) throws RemoteException
            {
                return (EQNoCoverageAlert) call(11, id);
            }

            @Override
            public EQNoCoverageAlert getCurrentNoCoverageAlert() throws RemoteException
            {
                return (EQNoCoverageAlert) call(12);
            }

            @Override
            public ArrayList<EQOutgoingCallDurationAlert> getOutgoingCallDurationAlerts() throws RemoteException
            {
                return (ArrayList<EQOutgoingCallDurationAlert>) call(13);
            }

            @Override
            public EQOutgoingCallDurationAlert getOutgoingCallDurationAlertById(long id) throws RemoteException
            {
                return (EQOutgoingCallDurationAlert) call(14, id);
            }

            @Override
            public EQOutgoingCallDurationAlert getCurrentOutgoingCallDurationAlert() throws RemoteException
            {
                return (EQOutgoingCallDurationAlert) call(15);
            }

            @Override
            public ArrayList<EQApplicationVolumeAlert> getApplicationVolumeAlerts() throws RemoteException
            {
                return (ArrayList<EQApplicationVolumeAlert>) call(16);
            }

            @Override
            public EQApplicationVolumeAlert getApplicationVolumeAlertById(long id) throws RemoteException
            {
                return (EQApplicationVolumeAlert) call(17, id);
            }

            @Override
            public EQApplicationVolumeAlert getCurrentApplicationVolumeAlert() throws RemoteException
            {
                return (EQApplicationVolumeAlert) call(18);
            }

            @Override
            public ArrayList<EQWiFiVolumeAlert> getWiFiVolumeAlerts() throws RemoteException
            {
                return (ArrayList<EQWiFiVolumeAlert>) call(19);
            }

            @Override
            public EQWiFiVolumeAlert getWiFiVolumeAlert() throws RemoteException
            {
                return (EQWiFiVolumeAlert) call(20);
            }

            @Override
            public EQWiFiVolumeAlert getWiFiVolumeAlertById(long id) throws RemoteException
            {
                return (EQWiFiVolumeAlert) call(21, id);
            }

            @Override
            public ArrayList<EQRoamingVolumeAlert> getRoamingVolumeAlerts() throws RemoteException
            {
                return (ArrayList<EQRoamingVolumeAlert>) call(22);
            }

            @Override
            public EQRoamingVolumeAlert getRoamingVolumeAlertById(long id) throws RemoteException
            {
                return (EQRoamingVolumeAlert) call(23, id);
            }

            @Override
            public EQRoamingVolumeAlert getCurrentRoamingVolumeAlert() throws RemoteException
            {
                return (EQRoamingVolumeAlert) call(24);
            }

            @Override
            public ArrayList<EQBatteryAlert> getBatteryAlerts() throws RemoteException
            {
                return (ArrayList<EQBatteryAlert>) call(25);
            }

            @Override
            public EQBatteryAlert getBatteryAlertById(long id) throws RemoteException
            {
                return (EQBatteryAlert) call(26, id);
            }

            @Override
            public EQBatteryAlert getCurrentBatteryAlert() throws RemoteException
            {
                return (EQBatteryAlert) call(27);
            }
        }
    }
}
