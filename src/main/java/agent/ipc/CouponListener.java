package agent.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.external.exception.EQError;

/**
 * AIDL custom interface used to talk back (callback) to the IPC for coupon results
 * 
 */
public interface CouponListener extends IInterface {

	/**
	 * Remote call to notify the app of a successful coupon operation
	 */
	abstract void onSuccess() throws RemoteException;

	/**
	 * Remote call to notify the app that the coupon operation failed
	 */
	abstract void onError(EQError error) throws RemoteException;

	/**
	 * Abstract stub class used to talk back to the IPC via IBinder
	 * 
	 */
	public static abstract class CouponListenerStub extends Binder implements CouponListener {

		/**
		 * Default constructor
		 */
		public CouponListenerStub() {

			this.attachInterface(this, "com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
		}

		/**
		 * Returns a coupon listener using local binder object
		 * 
		 * @param obj
		 *            The reference to AIDL interface
		 * @return The coupon listener
		 */
		public static CouponListener asInterface(IBinder obj) {

			if (obj == null) {

				return null;
			}

			// The proxy writes this same descriptor as its interface token.
			IInterface iin = (IInterface) obj.queryLocalInterface("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");

			// Returning the local object skips marshalling when the caller is in the same process.
			if (iin != null && iin instanceof CouponListener) {

				return (CouponListener) iin;
			}

			// Binders from another process are wrapped so that every call goes through transact.
			return new CouponListenerProxy(obj);
		}

		/**
		 * Gives access to the incoming call transaction from the outside world
		 * 
		 * @see android.os.Binder#onTransact(int, android.os.Parcel, android.os.Parcel, int)
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

			switch (code) {

			case INTERFACE_TRANSACTION: {
				reply.writeString("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
				return true;
			}

			case TRANSACTION_onSuccess: {
				data.enforceInterface("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
				this.onSuccess();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onError: {
				data.enforceInterface("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
				EQError _arg0 = null;
				if (0 != data.readInt()) {
					_arg0 = EQError.CREATOR.createFromParcel(data);
				}
				this.onError(_arg0);
				reply.writeNoException();
				return true;
			}
			}

			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * These codes decide which remote method a transaction reaches; the proxy and the
		 * receiving side must use the same values.
		 */
		private static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION);
		private static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);

		/**
		 * Coupon listener remote proxy
		 * 
		 */
		public static class CouponListenerProxy implements CouponListener {

			/** Remote binder reference */
			public IBinder remote;

			/**
			 * Default constructor
			 * 
			 * @param remote
			 *            The reference to the remote binder
			 */
			public CouponListenerProxy(IBinder remote) {

				this.remote = remote;
			}

			/**
			 * Effectively notifies the application of the success
			 */
			@Override
			public void onSuccess() throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
					this.remote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
					_reply.readException();
				} finally {
					// The parcels are recycled even if transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}

			}

			/**
			 * Writes a 1 or 0 presence flag before the error so that a null error can be sent.
			 */
			@Override
			public void onError(EQError error) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
					if (error != null) {
						// Flag 1 tells the reader that a parcelled EQError follows.
						_data.writeInt(1);
						error.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// A blocking call; readException then rethrows any exception the remote side
					// reported.
					this.remote.transact(TRANSACTION_onError, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

		}

	}

}
