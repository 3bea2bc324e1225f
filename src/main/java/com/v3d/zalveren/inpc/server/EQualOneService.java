package com.v3d.zalveren.inpc.server;

import android.content.Intent;
import android.os.IBinder;

import app.kernel.KernelApi;
import app.kernel.ProtectedService;

import app.config5.SdkConfig;

import app.log.LogHelper;

import app.binder.BinderFactory;

/**
 * This Service provides, for the action of each bind request, a binder
 * through which applications access the kernel and managers via AIDL.
 */
public class EQualOneService extends ProtectedService {

	@Override
    public void onServiceReady(SdkConfig config) {
		// Creating the factory here means it already exists before the first bind request arrives.
		LogHelper.verbose("ACME-EQ-SERVICE", "Service onCreate");
    	//Initializes the binder factory before a client binds
		BinderFactory.getInstance(getApplicationContext());
	}
	
    /**
     * @see android.app.Service#onBind(Intent)
     * @param intent : Intent
     */
	@Override
	public IBinder onBind(Intent intent) {
		LogHelper.verbose("ACME-EQ-SERVICE","onBind() : "+intent.getAction() + "Thread Name " + Thread.currentThread().getName() + " (" + Thread.currentThread().getId() + ")");
		// The binder is chosen by the intent action, so each action gets its own binder from the
		// factory.
		return (IBinder) BinderFactory.getInstance(getApplicationContext()).getBinder(intent.getAction());
	}
	
    /**
     * @see android.app.Service#onDestroy()
     */
	@Override
	public void onDestroy() {
		// The parent teardown runs before the factory is reset.
		super.onDestroy();
		
		LogHelper.verbose("ACME-EQ-SERVICE", "Service onDestroy");
		// Resetting drops the factory, so a later start builds a fresh one in onServiceReady.
		BinderFactory.reset();
		
		// Kill this process when the kernel status is 0
		if (KernelApi.getStatus() == 0) {
			// The whole process is killed, not just this service, ending everything else running
			// in it.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
    /**
     * @see android.app.Service#onUnbind(Intent)
     * @param intent : Intent
     */
	@Override
	public boolean onUnbind(Intent intent) {
		LogHelper.verbose("ACME-EQ-SERVICE", "Service onUnbind");
		
		return super.onUnbind(intent);
	}

}
