package com.v3d.zalveren.internal.provider.impl.handsfree

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeConnectionState
import com.v3d.zalveren.internal.provider.events.HeadsetEventChanged
import kpi.provider.KpiProviderService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Bluetooth broadcasts as the hands-free provider turns them into events for HandsFreeDetectionService.
 */
@RunWith(RobolectricTestRunner::class)
class HandsFreeEventsTest {

    @Test
    fun aHeadsetAudioChangeIsNotReportedAsADisconnection() {
        val events = mutableListOf<HeadsetEventChanged>()
        val provider = HandsFreeEventsProvider(RuntimeEnvironment.getApplication(), null, null, null,
            KpiProviderService.EventCallback { _, kpi, _, _ -> events += kpi as HeadsetEventChanged }, null, null, Looper.getMainLooper())

        provider.bluetoothReceiver.onReceive(RuntimeEnvironment.getApplication(),
            Intent(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_CONNECTED))

        assertEquals(HandsFreeConnectionState.UNKNOWN, events.single().connectionState)
    }
}
