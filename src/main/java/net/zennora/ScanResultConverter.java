package net.zennora;

import android.net.wifi.ScanResult;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the system's Wi-Fi scan results into {@link WifiAccessPoint2}. The BSS load element
 * (id 11) of an access point gives its station count and its channel utilization (0 to 255,
 * reported as a fraction).
 */
public class ScanResultConverter {

    private static final int BSS_LOAD_ELEMENT_ID = 11;

    public List<WifiAccessPoint2> convert(List<ScanResult> scanResults) {
        List<WifiAccessPoint2> accessPoints = new ArrayList<>();
        if (scanResults == null) {
            return accessPoints;
        }
        for (ScanResult result : scanResults) {
            if (result != null) {
                accessPoints.add(convert(result));
            }
        }
        return accessPoints;
    }

    public WifiAccessPoint2 convert(ScanResult result) {
        Integer bandwidth = result.channelWidth;
        Integer primaryFrequency = result.channelWidth != ScanResult.CHANNEL_WIDTH_20MHZ && result.centerFreq0 > 0
                ? result.centerFreq0 : null;
        Integer connectedDevices = null;
        Double spectralOccupancy = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && result.getInformationElements() != null) {
            for (ScanResult.InformationElement element : result.getInformationElements()) {
                ByteBuffer bytes = element.getBytes();
                if (element.getId() == BSS_LOAD_ELEMENT_ID && bytes != null && bytes.remaining() >= 3) {
                    ByteBuffer load = bytes.duplicate();
                    int stations = (load.get() & 0xff) | ((load.get() & 0xff) << 8);
                    int utilization = load.get() & 0xff;
                    connectedDevices = stations;
                    spectralOccupancy = utilization / 255.0;
                }
            }
        }
        return new WifiAccessPoint2(result.BSSID, result.SSID, result.level, result.frequency, primaryFrequency,
                bandwidth, connectedDevices, spectralOccupancy);
    }
}
