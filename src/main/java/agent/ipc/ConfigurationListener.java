package agent.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.external.exception.EQError;

/**
 * AIDL custom interface used to talk back (callback) to the IPC the successful configuration of an agent
 * 
 */
public interface ConfigurationListener extends IInterface {

	/**
	 * Remote call to notify the app that the agent's configuration finished
	 */
	public abstract void onConfigured() throws RemoteException;

	/**
	 * Remote call to notify the app that it must change the delay between probes.
	 * 
	 * @param delayInSec
	 *            The new delay value in seconds
	 */
	public abstract void onDelayChanged(long delayInSec) throws RemoteException;

	/**
	 * Remote call to notify the app that the configuration failed
	 * 
	 * @param error
	 *            The error which occured during configuration
	 */
	public abstract void onError(EQError error) throws RemoteException;

	/**
	 * Abstract stub class used to talk back to the IPC via IBinder
	 * 
	 */
	public static abstract class ConfigurationListenerStub extends Binder implements ConfigurationListener {

		/**
		 * Default constructor
		 */
		public ConfigurationListenerStub() {

			// Registering under this descriptor lets asInterface in the same process get this
			// object back directly instead of a proxy.
			this.attachInterface(this, "com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
		}

		/**
		 * Returns a configuration listener using local binder object
		 * 
		 * @param obj
		 *            The reference to AIDL interface
		 * @return The configuration listener
		 */
		public static ConfigurationListener asInterface(IBinder obj) {

			// A null binder yields a null listener rather than a proxy around nothing.
			if (obj == null) {

				return null;
			}

			// The descriptor must match the one passed to attachInterface, or an in-process caller
			// always gets a proxy.
			IInterface iin = (IInterface) obj.queryLocalInterface("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");

			if (iin != null && iin instanceof ConfigurationListener) {

				return (ConfigurationListener) iin;
			}

			// Any binder that is not local to this process is wrapped so that calls go through
			// transact.
			return new ConfigurationListenerProxy(obj);
		}

		/**
		 * Returns a remote binder instance
		 * 
		 * @return an IBinder instance
		 */
		@Override
		public IBinder asBinder() {

			return this;
		}

		/**
		 * Gives access to the incoming call transaction from the outside world
		 * 
		 * @see android.os.Binder#onTransact(int, android.os.Parcel, android.os.Parcel, int)
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

			// Each case must read the parcel in exactly the order the proxy method wrote it.
			switch (code) {

			case INTERFACE_TRANSACTION: {
				// Answers the interface query with the same descriptor that callers write as their
				// token.
				reply.writeString("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
				return true;
			}

			case TRANSACTION_onDelayChanged: {

				// Rejects a parcel whose interface token is not this descriptor before any
				// argument is read.
				data.enforceInterface("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
				long _arg0l = data.readLong();
				this.onDelayChanged(_arg0l);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onConfigured: {

				data.enforceInterface("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
				this.onConfigured();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onError: {

				data.enforceInterface("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
				EQError _arg0 = null;
				// A leading int of 0 stands for a null error; any other value means a parcelled
				// EQError follows.
				if (0 != data.readInt()) {

					_arg0 = EQError.CREATOR.createFromParcel(data);
				}

				this.onError(_arg0);
				reply.writeNoException();
				return true;
			}
			}

			// Unknown codes fall through to the Binder default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Proxy and stub must share these codes; reordering them sends calls to the wrong method.
		 */
		private static final int TRANSACTION_onDelayChanged = IBinder.FIRST_CALL_TRANSACTION;

		private static final int TRANSACTION_onConfigured = IBinder.FIRST_CALL_TRANSACTION + 1;

		private static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;

		/**
		 * Configuration listener remote proxy
		 * 
		 */
		public static class ConfigurationListenerProxy implements ConfigurationListener {

			/** Remote binder reference */
			public IBinder remote;

			/**
			 * Default constructor
			 * 
			 * @param remote
			 *            The reference to the remote binder
			 */
			public ConfigurationListenerProxy(IBinder remote) {

				this.remote = remote;
			}

			/**
			 * Returns the remote binder reference
			 * 
			 * @return an IBinder reference on the remote object
			 */
			@Override
			public IBinder asBinder() {

				return this.remote;
			}

			/**
			 * Effectively notifies the application that the configuration finished
			 */
			@Override
			public void onConfigured() throws RemoteException {

				// Both parcels come from the pool and go back in the finally block, even when
				// transact throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {

					_data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
					// Flag 0 makes a blocking two-way call, so a reply is always read back.
					this.remote.transact(TRANSACTION_onConfigured, _data, _reply, 0);
					// Rethrows on this side any exception the remote side wrote into the reply.
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Effectively notifies the application that the delay for probes execution changed
			 */
			@Override
			public void onDelayChanged(long i) throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {

					_data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
					// Must be written after the token, because the stub reads the token first and
					// the long next.
					_data.writeLong(i);
					this.remote.transact(TRANSACTION_onDelayChanged, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends the error behind a 1 or 0 presence flag so that null survives the trip.
			 */
			@Override
			public void onError(EQError error) throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {

					_data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
					if (error != null) {

						_data.writeInt(1);
						error.writeToParcel(_data, 0);

					} else {

						_data.writeInt(0);
					}

					this.remote.transact(TRANSACTION_onError, _data, _reply, 0);
					_reply.readException();

				} finally {

					_reply.recycle();
					_data.recycle();
				}
			}

		}

	}

}
