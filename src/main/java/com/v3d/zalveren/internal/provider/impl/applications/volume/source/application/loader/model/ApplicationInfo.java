package com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model;

import java.io.Serializable;

/**
 * This class is used to hold the application information
 * (Application name, PackageName, Version) for a given UID.
 */

public class ApplicationInfo implements Serializable {

    /**
     * The application UID
     */
    private final int mUid;

    /**
     * The application display name
     */
    public final String mApplicationName;

    /**
     * The application package name :
     */
    public final String mPackageName;

    /**
     * The application display version
     */
    private final String mApplicationVersion;

    /**
     * Creating a new application info
     * @param uid application UID
     * @param packageName application PackageName
     * @param applicationName application Display name
     * @param applicationVersion application version name
     */
    public ApplicationInfo(int uid, String packageName, String applicationName, String applicationVersion) {
        // All fields are final and set only here, so an instance never changes after it is built.
        this.mUid = uid;
        this.mApplicationName = applicationName;
        this.mPackageName = packageName;
        this.mApplicationVersion = applicationVersion;
    }

    /**
     * @return the application name
     */
    public String getApplicationName() {
        return mApplicationName;
    }

    /**
     * @return the application version
     */
    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    /**
     * @return the application package name
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * @return the application UID
     */
    public int getUid() {
        return mUid;
    }

    @Override
    public String toString() {
        // Prints every field, including the two private ones, so it is meant for logging only.
        return "ApplicationInfo{" +
                "mUid=" + mUid +
                ", mApplicationName='" + mApplicationName + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mApplicationVersion='" + mApplicationVersion + '\'' +
                '}';
    }
}
