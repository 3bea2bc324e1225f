/*
 * Maps each Flag constant to two things: a single-bit long value from getPermissionBit and an
 * Android permission string from getPermissionName. The two methods switch on the same enum
 * separately, so a new Flag needs a case in both. A constant left out of a switch falls through to
 * the final return of 0 or null. Bits from several flags can be ORed into one mask. Some of the
 * permission names depend on the device's API level.
 */
package com.v3d.zalveren.internal.enums;

import android.Manifest;
import android.os.Build;

public class Permissions
{
    /**
     * Each flag other than NONE gets a distinct power of two, so masks combine with bitwise OR
     * without overlap. For example, COARSE_LOCATION | INTERNET gives 0x1 | 0x10 = 0x11, and (mask
     * & 0x10) != 0 detects INTERNET. A null argument throws NullPointerException when the switch
     * reads its ordinal.
     */
    public static long getPermissionBit(Flag perm)
    {
        switch (perm)
        {
            // NONE contributes no bit, so ORing it into a mask leaves the mask unchanged.
            case NONE:
                return 0;
            case COARSE_LOCATION:
                return 0x00000001;
            case FINE_LOCATION:
                return 0x00000002;
            case WAKE_LOCK:
                return 0x00000008;
            case INTERNET:
                return 0x00000010;
            case READ_PHONE_STATE:
                return 0x00000020;
            case ACCESS_WIFI_STATE:
                return 0x00000040;
            case CHANGE_WIFI_STATE:
                return 0x00000080;
            case ACCESS_NETWORK_STATE:
                return 0x00000100;
            case CHANGE_NETWORK_STATE:
                return 0x00000200;
            case ACTIVITY_RECOGNITION:
                return 0x00000400;
            case BLUETOOTH:
                return 0x00000800;
            case RECEIVE_SMS:
                return 0x00001000;
            case SEND_SMS:
                return 0x00002000;
            case READ_SMS:
                return 0x00004000;
            case WRITE_SMS:
                return 0x00008000;
            case RECEIVE_MMS:
                return 0x00010000;
            case PROCESS_OUTGOING_CALLS:
                return 0x00020000;
            case READ_CALL_LOG:
                return 0x00040000;
            case WRITE_CALL_LOG:
                return 0x00080000;
            case GET_TASKS:
                return 0x00100000;
            case CALL_PHONE:
                return 0x00200000;
            case PACKAGE_USAGE_STATS:
                return 0x00400000;
            case READ_HISTORY_BOOKMARKS:
                return  0x00800000;
            case SYSTEM_ALERT_WINDOW:
                return  0x01000000;
            case REQUEST_INSTALL_PACKAGES:
                return  0x02000000;
            case ANSWER_PHONE_CALLS:
                return  0x04000000;
            case BACKGROUND_LOCATION:
                return  0x08000000;
        }
        // Reached only by a Flag constant that has no case above, which would then look the same
        // as NONE in a mask.
        return 0;
    }

    /**
     * Returns the permission string for the running device, or null when there is none. NONE has
     * no case and ends at the final return null, and three flags return null below their minimum
     * API level. A null result needs handling before it is used in a permission check.
     */
    public static String getPermissionName(Flag perm)
    {
        switch (perm)
        {
            case COARSE_LOCATION:
                return Manifest.permission.ACCESS_COARSE_LOCATION;
            case FINE_LOCATION:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case WAKE_LOCK:
                return Manifest.permission.WAKE_LOCK;
            case INTERNET:
                return Manifest.permission.INTERNET;
            case READ_PHONE_STATE:
                return Manifest.permission.READ_PHONE_STATE;
            case ACCESS_WIFI_STATE:
                return Manifest.permission.ACCESS_WIFI_STATE;
            case CHANGE_WIFI_STATE:
                return Manifest.permission.CHANGE_WIFI_STATE;
            case ACCESS_NETWORK_STATE:
                return Manifest.permission.ACCESS_NETWORK_STATE;
            case CHANGE_NETWORK_STATE:
                return Manifest.permission.CHANGE_NETWORK_STATE;
            case ACTIVITY_RECOGNITION:
                // From API 29 (Q) the platform constant is returned. On older devices the Play
                // services permission string is returned instead, so the result differs by device.
                return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        ? Manifest.permission.ACTIVITY_RECOGNITION
                        : "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
                        ;
            case BLUETOOTH:
                return Manifest.permission.BLUETOOTH;
            case RECEIVE_SMS:
                return Manifest.permission.RECEIVE_SMS;
            case SEND_SMS:
                return Manifest.permission.SEND_SMS;
            case READ_SMS:
                return Manifest.permission.READ_SMS;
            case WRITE_SMS:
                // WRITE_SMS and READ_HISTORY_BOOKMARKS return literal strings rather than Manifest
                // constants, whatever the API level.
                return "android.permission.WRITE_SMS";
            case RECEIVE_MMS:
                return Manifest.permission.RECEIVE_MMS;
            case PROCESS_OUTGOING_CALLS:
                return Manifest.permission.PROCESS_OUTGOING_CALLS;
            case READ_CALL_LOG:
                return Manifest.permission.READ_CALL_LOG;
            case WRITE_CALL_LOG:
                return Manifest.permission.WRITE_CALL_LOG;
            case GET_TASKS:
                return Manifest.permission.GET_TASKS;
            case CALL_PHONE:
                return Manifest.permission.CALL_PHONE;
            case PACKAGE_USAGE_STATS:
                return Manifest.permission.PACKAGE_USAGE_STATS;
            case READ_HISTORY_BOOKMARKS:
                return "com.android.browser.permission.READ_HISTORY_BOOKMARKS";
            case SYSTEM_ALERT_WINDOW:
                return Manifest.permission.SYSTEM_ALERT_WINDOW;
            case REQUEST_INSTALL_PACKAGES:
                // REQUEST_INSTALL_PACKAGES and ANSWER_PHONE_CALLS need API 26 (O), and
                // BACKGROUND_LOCATION needs API 29 (Q). Below those levels each returns null
                // rather than a name.
                return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                        Manifest.permission.REQUEST_INSTALL_PACKAGES : null;
            case ANSWER_PHONE_CALLS:
                return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                        Manifest.permission.ANSWER_PHONE_CALLS : null;
            case BACKGROUND_LOCATION:
                return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ?
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION : null;
        }
        return null;
    }

    public enum Flag
    {
        NONE,
        COARSE_LOCATION,
        FINE_LOCATION,
        WAKE_LOCK,
        INTERNET,
        READ_PHONE_STATE,
        ACCESS_WIFI_STATE,
        CHANGE_WIFI_STATE,
        ACCESS_NETWORK_STATE,
        CHANGE_NETWORK_STATE,
        ACTIVITY_RECOGNITION,
        BLUETOOTH,
        RECEIVE_SMS,
        SEND_SMS,
        READ_SMS,
        WRITE_SMS,
        RECEIVE_MMS,
        PROCESS_OUTGOING_CALLS,
        READ_CALL_LOG,
        WRITE_CALL_LOG,
        GET_TASKS,
        CALL_PHONE,
        PACKAGE_USAGE_STATS,
        READ_HISTORY_BOOKMARKS,
        SYSTEM_ALERT_WINDOW,
        REQUEST_INSTALL_PACKAGES,
        ANSWER_PHONE_CALLS,
        BACKGROUND_LOCATION
    }
}
