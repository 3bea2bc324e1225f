/*
 * Groups Android permission names into constant arrays, one per feature, and gathers five of them
 * into allPermissions so callers can check or request whole groups at once.
 */
package app.common2;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public interface PermissionGroups {

    String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    String[] phoneStatePermissions = {
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Covers everything in phoneStatePermissions plus the call and call-log permissions.
     */
    String[] phoneCallPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    String[] outgoingCallPermissions = {
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
    };

    String[] smsPermissions = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS
    };

    String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Given as a literal string instead of a Manifest.permission constant.
     */
    String[] usageStatsPermissions = {
            "android.permission.PACKAGE_USAGE_STATS"
    };

    /**
     * Holds references to the arrays above, not copies. It leaves out phoneCallPermissions and
     * contactsPermissions, so READ_PHONE_STATE enters only through phoneStatePermissions.
     */
    String[][] allPermissions = {
            locationPermissions,
            phoneStatePermissions,
            outgoingCallPermissions,
            smsPermissions,
            usageStatsPermissions
    };
}
