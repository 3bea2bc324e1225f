/*
 * Defines a Binder callback contract with one string query, the listener type passed in
 * AgentSettings registration calls. KpiOverloadStub.asInterface turns a received IBinder into the
 * local object or a KpiOverloadProxy, which sends each query as transaction 1.
 */
package ipc.settings;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KpiOverloadInterface extends IInterface {
    String queryOverload(String param1, String param2) throws RemoteException;

    abstract class KpiOverloadStub extends Binder implements KpiOverloadInterface {

        public static KpiOverloadInterface asInterface(IBinder onAdapt) {
            if (onAdapt == null) {
                return null;
            } else {
                // A same-process object registered under this descriptor is returned directly;
                // otherwise a proxy wraps the binder.
                IInterface iin = onAdapt.queryLocalInterface("com.v3d.zalveren.inpc.aidl.settings.IKpiOverloadInterface");
                return iin != null && iin instanceof KpiOverloadInterface ? (KpiOverloadInterface) iin : new KpiOverloadStub.KpiOverloadProxy(onAdapt);
            }
        }

        public static class KpiOverloadProxy implements KpiOverloadInterface {
            public IBinder binder;

            public KpiOverloadProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }


            @Override
            public String queryOverload(String appName, String static_data) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IKpiOverloadInterface");
                    data.writeString(appName);
                    data.writeString(static_data);
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    res = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }
        }
    }
}
