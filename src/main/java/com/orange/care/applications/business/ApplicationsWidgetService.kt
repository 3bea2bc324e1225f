/*
 * Widget collection service that gives Android an ApplicationsRemoteViewsFactory built on the
 * application context, whatever the incoming intent.
 */
package com.orange.care.applications.business

import android.content.Context
import android.content.Intent
import android.widget.RemoteViewsService
import app.applications.ApplicationsRemoteViewsFactory

class ApplicationsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return ApplicationsRemoteViewsFactory(this.applicationContext)
    }
}
