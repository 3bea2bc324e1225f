/*
 * Runs as an Android service that, when started with an intent carrying a Notification extra,
 * promotes itself to the foreground; otherwise it keeps running as a plain background service.
 * onStartCommand reads the extra, checks the platform version and permission, and calls
 * startForeground. onDestroy later removes the foreground state along with its notification.
 */
package com.v3d.zalveren.external.bootstrap.foreground;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.log.LogHelper;
import permission.PermissionChecker;

public class EQForegroundService extends Service
{

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogHelper.debug("FOREGROUND_SERVICE", "Remove foreground service");

        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId)
    {
        // A sticky service restarted by the system gets a null intent, so nothing is done and the
        // service stays in the background.
        if (intent != null)
        {
            PermissionChecker permissionChecker = new PermissionChecker(this);

            LogHelper.debug("FOREGROUND_SERVICE", "Start foreground service");
            
            Notification notification = intent.getParcelableExtra("EXTRA_FOREGROUND_NOTIFICATION");
            
            // Since Android P the FOREGROUND_SERVICE permission is required to go foreground
            if(notification != null
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                    || permissionChecker.hasPermission(Manifest.permission.FOREGROUND_SERVICE)))
            {
                LogHelper.debug("FOREGROUND_SERVICE", "Start service with notification:  " + notification);
                // startForeground needs a nonzero id; reusing one fixed id makes repeated starts
                // replace the same notification.
                startForeground(546897532, notification);

            }
            else
            {
                LogHelper.verbose("FOREGROUND_SERVICE", "Start standard background Service");
            }
                 
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
