/*
 * Declares a protected broadcast receiver whose receive handler is empty, so any intent delivered
 * to it is ignored.
 */
package com.v3d.zalveren.internal;

import android.content.Context;
import android.content.Intent;

import app.kernel.ProtectedReceiver;

public class WatchDogReceiver extends ProtectedReceiver {
    /**
     * TAG for log
     */
    private static final String TAG = "WatchDogReceiver";

    @Override
    public void onReceiveProtected(Context context, Intent intent) {
    }
}
