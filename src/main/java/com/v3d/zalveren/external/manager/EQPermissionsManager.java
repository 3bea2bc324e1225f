package com.v3d.zalveren.external.manager;

import android.annotation.TargetApi;
import android.os.Build;

import app.common2.PermissionGroups;

/**
 * Permission handling applies only from Android M, where permissions are granted at runtime.
 */
@TargetApi(Build.VERSION_CODES.M)
public interface EQPermissionsManager extends PermissionGroups, EQManagerInterface
{
    /**
     * On permissions from user changed. Can be call from external to sync with new permissions.
     */
    void onPermissionsChanged();
}
