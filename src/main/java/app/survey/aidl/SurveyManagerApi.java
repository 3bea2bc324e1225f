/*
 * Defines a binder interface with one call, sendSurvey, and the Stub and Proxy pair that carry it
 * across processes. A caller wraps an IBinder with asInterface and gets the local object when it
 * is in the same process, or a Proxy otherwise. The Proxy writes the interface token, a presence
 * flag and the parcelled survey, then transacts. The Stub checks the token, rebuilds the survey
 * and calls the implementation. Both sides must use the same descriptor string and transaction
 * code.
 */
package app.survey.aidl;

/**
 * Interface de communication pour l'envoi d'enquêtes
 *
 */
public interface SurveyManagerApi extends android.os.IInterface
{
    public static abstract class Stub extends android.os.Binder implements SurveyManagerApi
    {
        /**
         * Must match the token the remote side writes; enforceInterface rejects calls whose token
         * differs.
         */
        private static final java.lang.String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.survey.ISurveyManagerApi";
        static final int TRANSACTION_sendSurvey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // callers in the same process skip parcelling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SurveyManagerApi asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof SurveyManagerApi))) {
                return ((SurveyManagerApi)iin);
            }
            // No local match means the binder belongs to another process, so calls go through a
            // Proxy.
            return new SurveyManagerApi.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_sendSurvey:
                {
                    data.enforceInterface(descriptor);
                    com.v3d.zalveren.external.manager.survey.EQSurvey _arg0;
                    // A leading int of 0 marks a null survey; any other value means the survey's
                    // fields follow, mirroring how the Proxy writes it.
                    if ((0!=data.readInt())) {
                        _arg0 = com.v3d.zalveren.external.manager.survey.EQSurvey.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.sendSurvey(_arg0);
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements SurveyManagerApi
        {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Send a survey
             *
             * @param survey the survey to send
             */
            @Override
            public void sendSurvey(com.v3d.zalveren.external.manager.survey.EQSurvey survey) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag tells onTransact whether a survey object follows.
                    if ((survey!=null)) {
                        _data.writeInt(1);
                        survey.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so it blocks until the remote onTransact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_sendSurvey, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                }
                finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Send a survey
     *
     * @param survey the survey to send
     */
    public void sendSurvey(com.v3d.zalveren.external.manager.survey.EQSurvey survey) throws android.os.RemoteException;
}
