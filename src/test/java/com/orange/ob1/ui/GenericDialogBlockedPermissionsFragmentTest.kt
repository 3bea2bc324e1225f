package com.orange.ob1.ui

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The blocked-permissions dialog, rebuilt by the system (a rotation) while it shows. */
@RunWith(RobolectricTestRunner::class)
class GenericDialogBlockedPermissionsFragmentTest {

    @Test
    fun afterARotationTheSettingsButtonStillOpensTheAppsPage() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        GenericDialogBlockedPermissionsFragment.newInstance("com.example.app")
            .show(controller.get().supportFragmentManager, GenericDialogBlockedPermissionsFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("package:com.example.app", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString())
    }
}
