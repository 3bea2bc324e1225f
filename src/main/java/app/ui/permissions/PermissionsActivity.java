/*
 * Runs a run-time permission flow for READ_PHONE_STATE and ACCESS_FINE_LOCATION before the
 * presenter resumes. onResume either calls checkPermissions or re-shows the dialog that the
 * boolean flags mark as open or pending. onRequestPermissionsResult sets the flags that choose the
 * next dialog, and onClick routes the shared positive button by those same flags. Six flags
 * survive recreation, but the pending flags and the permission list do not.
 */
package app.ui.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.common3.AppLogger;
import app.resources.theme.ResourceStrings;
import com.orange.care.core.ui.BottomNavigationActivity;
import map.ConfirmDialogFragment;
import androidx.core.app.ActivityCompat;
import speedtest.SpeedTestManager2;
import speedtest.SpeedTestPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity manages the run-time permissions needed for the Speed Test.
 */

public class PermissionsActivity extends BottomNavigationActivity {

    /**
     * Public and null until assigned; every use goes through getPresenter and is null-checked.
     */
    public SpeedTestPresenter presenter = null;

    /**
     * Starts true. checkPermissions sets it false when anything is missing, and
     * onRequestPermissionsResult recomputes it from the grant results.
     */
    public boolean permissionsGranted = true;
    // True if a permission has been permanently denied.
    // The user then has to change permissions in "Application Settings"
    public boolean permissionsLocked = false;
    /**
     * Set once the user accepts the info dialog; from then on, checkPermissions requests
     * permissions directly instead of showing the info dialog again.
     */
    public boolean initialPermissionMessageDisplayed = false;
    /**
     * While true, onResume skips checkPermissions and instead re-shows a displayed or pending
     * dialog. resumePresenter and the dialog buttons clear it.
     */
    public boolean permissionWarning = false;
    /**
     * These two flags tell onClick which dialog's positive button was pressed, since all three
     * dialogs share this activity as listener.
     */
    public boolean allowPermissionDialogDisplayed = false;
    public boolean settingsDialogDisplayed = false;

    /**
     * Set by onRequestPermissionsResult so that the next onResume shows the matching dialog; each
     * show method clears its own flag.
     */
    public boolean settingsDialogPending = false;
    public boolean allowPermissionDialogPending = false;

    /**
     * Null until checkPermissions first runs, then rebuilt on each call.
     */
    public List<String> permissionsToRequest = null;


    /**
     * Collects the missing permissions into a fresh list. Example: with only location denied, the
     * list holds ACCESS_FINE_LOCATION; it is requested at once if the info dialog was already
     * accepted, and otherwise the info dialog is shown first. With nothing missing, the presenter
     * resumes.
     */
    public final void checkPermissions() {
        permissionsToRequest = new ArrayList<>();

        // Check all required permissions
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add("android.permission.READ_PHONE_STATE");
        }

        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add("android.permission.ACCESS_FINE_LOCATION");
        }
        // Request them if needed
        if (!permissionsToRequest.isEmpty()) {
            permissionsGranted = false;
            AppLogger.verbose("Permissions", "checkPermissions mPermissionsGranted: " + permissionsGranted);
            if (initialPermissionMessageDisplayed) {
                permissionWarning = true;
                // Request code 1 is the only code onRequestPermissionsResult handles.
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
            } else {
                // If there are missing permissions notify the user.
                // Display a dialog notifying the missing permission to the user.
                // The dialog explains the reason for them.
                if (getSupportFragmentManager().findFragmentByTag("alert_info_permissions_dialog") == null) {
                    // The tag lookup above prevents stacking a second info dialog when the
                    // activity resumes while one is still attached.
                    showPermissionInfoDialog();
                }
            }
        } else {
            resumePresenter();
        }
    }

    /**
     * Marks the allow-again dialog as displayed and no longer pending, and sets permissionWarning
     * so that onResume re-shows it instead of re-checking.
     */
    public final void showAllowPermissionsDialog() {
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstanceCancelable(
                false,
                getString(ResourceStrings.permissionsTitle),
                getString(ResourceStrings.allowPermissionsMessage),
                ResourceStrings.okLabel,
                ResourceStrings.cancelLabel);
        confirmDialogFragment.show(getSupportFragmentManager(), "alert_allow_permissions_dialog");
        permissionWarning = true;
        allowPermissionDialogDisplayed = true;
        allowPermissionDialogPending = false;
        confirmDialogFragment.setClickListener(this);
    }

    /**
     * Same pattern for the settings dialog, whose positive button opens the app details screen in
     * onClick.
     */
    public final void showSettingsDialog() {
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstanceCancelable(
                false,
                getString(ResourceStrings.permissionsTitle),
                getString(ResourceStrings.settingsMessage),
                ResourceStrings.settingsLabel,
                ResourceStrings.cancelLabel);
        confirmDialogFragment.show(getSupportFragmentManager(), "alert_settings_dialog");
        permissionWarning = true;
        settingsDialogDisplayed = true;
        settingsDialogPending = false;
        confirmDialogFragment.setClickListener(this);
    }

    /**
     * Sets no flag, so onClick recognises this dialog's positive button only as the case where
     * neither displayed flag is set.
     */
    public final void showPermissionInfoDialog() {
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstanceCancelable(
                false,
                getString(ResourceStrings.permissionsTitle),
                getString(ResourceStrings.permissionsInfoMessage),
                ResourceStrings.okLabel,
                ResourceStrings.cancelLabel);
        confirmDialogFragment.show(getSupportFragmentManager(), "alert_info_permissions_dialog");
        confirmDialogFragment.setClickListener(this);
    }

    /**
     * Clearing permissionWarning makes the next onResume re-check permissions.
     */
    public final void resumePresenter() {
        permissionWarning = false;
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    /**
     * Order matters: the settings flag is tested before the allow flag, and the info dialog is the
     * remaining case. The negative button of any dialog closes the activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (settingsDialogDisplayed) {
                    // User clicked on Settings
                    // Open settings page
                    permissionWarning = false;
                    settingsDialogDisplayed = false;
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // permissionWarning was cleared above, so when the user returns from settings,
                    // onResume runs checkPermissions and picks up any change.
                    startActivity(intent);
                } else if (allowPermissionDialogDisplayed) {
                    // User clicked on Allow permission
                    // Check permissions
                    permissionWarning = false;
                    allowPermissionDialogDisplayed = false;
                    checkPermissions();
                } else {
                    // User clicked on OK
                    // Request initial permissions
                    initialPermissionMessageDisplayed = true;
                    // Keeping permissionWarning true makes the following onResume skip
                    // checkPermissions and show whatever dialog the result marked pending.
                    permissionWarning = true;
                    if (permissionsToRequest.size() > 0) {
                        ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
                    }
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                permissionWarning = false;
                finish();
                break;
            default:
                AppLogger.debug("SpeedTestBaseActivity", "Should not happen");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    /**
     * Recomputes permissionsGranted and permissionsLocked. permissionsLocked takes the value for
     * the last denied permission. Example: phone state denied normally, then location denied
     * permanently, leaves it true and leads to the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            // An empty array means the request was cancelled
            if (permissions.length == 0) {
                return;
            }
            permissionsGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.verbose("Permissions", "Permission Granted: " + permissions[i]);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    AppLogger.verbose("Permissions", "Permission Denied: " + permissions[i]);
                    permissionsGranted = false;
                    // The permission is locked when no explanation should be shown anymore,
                    // i.e. the system will not ask the user again
                    boolean permissionLocked = !shouldShowRequestPermissionRationale(permissions[i]);
                    permissionsLocked = permissionLocked;
                    AppLogger.verbose("Permissions", "mPermissionsLocked" + permissionLocked);
                }
            }
            AppLogger.verbose("Permissions", "onRequestPermissionsResult mPermissionsGranted: " + permissionsGranted);
            if (permissionsGranted) {
                // If the permission is granted, resume executing the methods
                resumePresenter();
            } else if (permissionsLocked) {
                // If the permission is locked we need to enter the settings to modify its state
                settingsDialogPending = true;
            } else {
                // If the permission is not granted and is not locked ask the user again
                allowPermissionDialogPending = true;
            }
        }
    }

    /**
     * Reads back the six flags under the keys used in onSaveInstanceState; a missing key reads as
     * false.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        permissionWarning = savedInstanceState.getBoolean("permission_warning");
        initialPermissionMessageDisplayed = savedInstanceState.getBoolean("initial_permission_message_displayed");
        permissionsLocked = savedInstanceState.getBoolean("permission_locked");
        permissionsGranted = savedInstanceState.getBoolean("permission_granted");
        allowPermissionDialogDisplayed = savedInstanceState.getBoolean("allow_permission_dialog_displayed");
        settingsDialogDisplayed = savedInstanceState.getBoolean("settings_dialog_displayed");
    }

    /**
     * The branches are exclusive and run in order. With no manager, the activity closes; with no
     * warning, permissions are re-checked. A displayed dialog is re-shown only if its tag is
     * absent, and a pending one is shown unconditionally.
     */
    @Override
    public void onResume() {
        setSelectedTab(0);
        super.onResume();
        if (SpeedTestManager2.getInstance() == null) {
            // If Manager is null there is no speedtest thus we lock here
            finish();
        } else if (!permissionWarning) {
            // There is no permission warning display.
            // Check whether there are missing permissions.
            checkPermissions();
        } else if (allowPermissionDialogDisplayed) {
            // There is a permission warning display.
            // Display the dialog asking to grant permissions.
            if (getSupportFragmentManager().findFragmentByTag("alert_allow_permissions_dialog") == null) {
                showAllowPermissionsDialog();
            }
        } else if (settingsDialogDisplayed) {
            // There is a permission warning display.
            // Display the dialog to navigate to the app's settings.
            if (getSupportFragmentManager().findFragmentByTag("alert_settings_dialog") == null) {
                showSettingsDialog();
            }
        } else if (settingsDialogPending) {
            showSettingsDialog();
        } else if (allowPermissionDialogPending) {
            showAllowPermissionsDialog();
        }
    }

    /**
     * The keys must match onRestoreInstanceState. The pending flags are not written, so a pending
     * dialog does not survive recreation before onResume shows it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("permission_warning", permissionWarning);
        outState.putBoolean("permission_granted", permissionsGranted);
        outState.putBoolean("permission_locked", permissionsLocked);
        outState.putBoolean("initial_permission_message_displayed", initialPermissionMessageDisplayed);
        outState.putBoolean("allow_permission_dialog_displayed", allowPermissionDialogDisplayed);
        outState.putBoolean("settings_dialog_displayed", settingsDialogDisplayed);
    }

    public SpeedTestPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
