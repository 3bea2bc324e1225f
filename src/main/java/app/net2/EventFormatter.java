package app.net2;

import android.bluetooth.BluetoothProfile;
import android.hardware.SensorEvent;
import android.media.AudioManager;

import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeConnectionState;

import java.util.Arrays;

/**
 * Readable forms of system events for the logs.
 */
public final class EventFormatter {

    private EventFormatter() {
    }

    public static String sensorEventToString(SensorEvent event) {
        if (event == null) {
            return "null";
        }
        return (event.sensor != null ? event.sensor.getName() : "unknown sensor")
                + " " + Arrays.toString(event.values) + " at " + event.timestamp;
    }

    public static String audioModeToString(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "MODE_RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "MODE_IN_COMMUNICATION";
            case AudioManager.MODE_CALL_SCREENING:
                return "MODE_CALL_SCREENING";
            default:
                return "MODE_" + mode;
        }
    }

    /**
     * Connection state of a Bluetooth profile (BluetoothProfile.STATE_*) as a hands-free state.
     */
    public static HandsFreeConnectionState toConnectionState(int bluetoothState) {
        switch (bluetoothState) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return HandsFreeConnectionState.DISCONNECTED;
            case BluetoothProfile.STATE_CONNECTING:
                return HandsFreeConnectionState.CONNECTING;
            case BluetoothProfile.STATE_CONNECTED:
                return HandsFreeConnectionState.CONNECTED;
            case BluetoothProfile.STATE_DISCONNECTING:
                return HandsFreeConnectionState.DISCONNECTING;
            default:
                return HandsFreeConnectionState.UNKNOWN;
        }
    }
}
