/*
 * Defines a Binder IPC contract for reading and changing settings held by another process, with a
 * server-side stub and a client-side proxy that share one interface descriptor string and one set
 * of transaction numbers. A caller turns an IBinder into an AgentSettings through
 * BinderStub.asInterface: an object in the same process is returned directly, otherwise a
 * BinderProxy wraps the binder. Each proxy method writes the descriptor token and its arguments
 * into a Parcel, sends a numbered two-way transaction and reads back an exception marker and a
 * result. BinderStub.onTransact reads the same arguments in the same order, calls the matching
 * method and writes the reply, so both sides must change together.
 */
package ipc.settings;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method can throw RemoteException because, behind a proxy, the call crosses a process
 * boundary and can fail if the remote side dies.
 */
public interface AgentSettings extends IInterface {
    boolean isReady() throws RemoteException;

    /**
     * The listener crosses the process boundary as a strong binder, so the receiving side gets a
     * KpiOverloadInterface it can call back into.
     */
    boolean registerListener(String stackName, KpiOverloadInterface kpiOverloadInterface, boolean append) throws RemoteException;

    boolean clearSetting(String param) throws RemoteException;

    boolean updateSetting(String param1, int kpiType, String overloadString) throws RemoteException;

    /**
     * Sent as transaction 4 with the int argument written after the boolean, so the field order
     * here must match the reads in onTransact.
     */
    boolean registerCallback(String stackName, KpiOverloadInterface kpiInterface, boolean append, int idRegistration) throws RemoteException;

    boolean checkPermission(String appId, int kpiType) throws RemoteException;

    boolean hasFeature(String which, int capacity) throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isAllowed(String appId, int kpiType) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    boolean isSupported(String param) throws RemoteException;

    /**
     * The only method returning a String; it travels through writeString and readString, so a null
     * result reaches the caller as null.
     */
    String getSetting(String param, int settingType) throws RemoteException;

    abstract class BinderStub extends Binder implements AgentSettings {

        /**
         * Registering this object under the descriptor lets queryLocalInterface return it in the
         * same process, which is what allows asInterface to skip IPC for local callers.
         */
        public BinderStub() {
            this.attachInterface(this, "com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
        }

        /**
         * A null binder yields null rather than a proxy, so callers must check the result before
         * use.
         */
        public static AgentSettings asInterface(IBinder onAdapt) {
            if (onAdapt == null) {
                return null;
            } else {
                IInterface iin = onAdapt.queryLocalInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                // The instanceof check keeps a local object registered under the same descriptor
                // but of another type from being cast; in that case a proxy is built instead.
                return iin != null && iin instanceof AgentSettings ? (AgentSettings) iin : new AgentSettings.BinderStub.BinderProxy(onAdapt);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel in, Parcel out, int params) throws RemoteException {
            // Reused as the result holder for every boolean-returning case, regardless of which
            // method produced it.
            boolean appendData;
            switch (code) {
                case 1:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    appendData = this.isSupported(in.readString());
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 2:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    appendData = this.checkPermission(in.readString(), in.readInt());
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 3:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    // Reads string, binder, then int, the order registerListener's proxy writes
                    // them; the binder goes through KpiOverloadStub.asInterface, so a null binder
                    // from the caller arrives as a null listener.
                    appendData = this.registerListener(in.readString(), KpiOverloadInterface.KpiOverloadStub.asInterface(in.readStrongBinder()), in.readInt() != 0);
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 4:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    // Same layout as case 3 plus a trailing int, which is passed as the fourth
                    // argument.
                    appendData = this.registerCallback(in.readString(), KpiOverloadInterface.KpiOverloadStub.asInterface(in.readStrongBinder()), in.readInt() != 0, in.readInt());
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 5:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    appendData = this.clearSetting(in.readString());
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 6:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    appendData = this.hasFeature(in.readString(), in.readInt());
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 7:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    // Two strings with an int between them, read in the order updateSetting's
                    // proxy writes them.
                    appendData = this.updateSetting(in.readString(), in.readInt(), in.readString());
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 8:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    // The only case that writes a string reply, matching getSetting's proxy, which
                    // reads a string instead of an int.
                    String data = this.getSetting(in.readString(), in.readInt());
                    out.writeNoException();
                    out.writeString(data);
                    return true;
                case 9:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    appendData = this.isAllowed(in.readString(), in.readInt());
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 10:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    appendData = this.isReady();
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                case 11:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");

                    // setEnabled returns nothing, so the reply carries only the no-exception
                    // marker, which the proxy still reads.
                    this.setEnabled(in.readInt() != 0);
                    out.writeNoException();
                    return true;
                case 12:
                    in.enforceInterface("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    appendData = this.isConnected();
                    out.writeNoException();
                    out.writeInt(appendData ? 1 : 0);
                    return true;
                // This is Binder's standard interface-descriptor query; it answers with the
                // descriptor string without enforcing a token, so callers can identify the
                // interface.
                case 1598968902:
                    out.writeString("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    return true;
                default:
                    return super.onTransact(code, in, out, params);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side of the contract: every method blocks the calling thread until the remote
         * process replies, since transact is called with flags 0.
         */
        public static class BinderProxy implements AgentSettings {
            /**
             * Holds the remote binder given at construction; asBinder returns it unchanged so the
             * proxy can be passed on again.
             */
            public IBinder binder;

            public BinderProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }


            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    // readException rethrows any exception the remote stub recorded, so a remote
                    // failure surfaces here before the result int is read.
                    this.binder.transact(10, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean registerListener(String stackName, KpiOverloadInterface kpiInterface, boolean force) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(stackName);
                    data.writeStrongBinder(kpiInterface != null ? kpiInterface.asBinder() : null);
                    data.writeInt(force ? 1 : 0);
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean clearSetting(String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appId);
                    this.binder.transact(5, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean updateSetting(String appId, int settingType, String settingStr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appId);
                    data.writeInt(settingType);
                    data.writeString(settingStr);
                    this.binder.transact(7, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean registerCallback(String appId, KpiOverloadInterface kpiInterface, boolean zero, int key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appId);
                    data.writeStrongBinder(kpiInterface != null ? kpiInterface.asBinder() : null);
                    data.writeInt(zero ? 1 : 0);
                    data.writeInt(key);
                    this.binder.transact(4, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean checkPermission(String appId, int proxyId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appId);
                    data.writeInt(proxyId);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean hasFeature(String appId, int proxyId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appId);
                    data.writeInt(proxyId);
                    this.binder.transact(6, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    this.binder.transact(12, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public boolean isAllowed(String appId, int proxyId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appId);
                    data.writeInt(proxyId);
                    this.binder.transact(9, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeInt(enabled ? 1 : 0);
                    this.binder.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean isSupported(String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appId);
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    res = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public String getSetting(String appName, int proxyId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String res;
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
                    data.writeString(appName);
                    data.writeInt(proxyId);
                    this.binder.transact(8, data, reply, 0);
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
