package net.zennora;

/**
 * One access point of a Wi-Fi scan: identity, signal level, frequency (and the center frequency of
 * a wide channel), channel width index (0 20 MHz, 1 40, 2 80, 3 160, 4 80+80) and, when the
 * access point announces its BSS load, its connected stations and channel occupancy.
 */
public class WifiAccessPoint2 {

    public final String bssid;
    public final String ssid;
    public final int signalLevel;
    public final int frequency;
    public final Integer primaryFrequency;
    public final Integer bandwidth;
    public final Integer connectedDevices;
    public final Double spectralOccupancy;

    public WifiAccessPoint2(String bssid, String ssid, int signalLevel, int frequency, Integer primaryFrequency,
                            Integer bandwidth, Integer connectedDevices, Double spectralOccupancy) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.signalLevel = signalLevel;
        this.frequency = frequency;
        this.primaryFrequency = primaryFrequency;
        this.bandwidth = bandwidth;
        this.connectedDevices = connectedDevices;
        this.spectralOccupancy = spectralOccupancy;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getFrequency() {
        return frequency;
    }

    public Integer getPrimaryFrequency() {
        return primaryFrequency;
    }

    public Integer getBandwidth() {
        return bandwidth;
    }

    public Integer getConnectedDevices() {
        return connectedDevices;
    }

    public Double getSpectralOccupancy() {
        return spectralOccupancy;
    }

    @Override
    public String toString() {
        return "WifiAccessPoint2{bssid=" + bssid + ", ssid=" + ssid + ", level=" + signalLevel + ", frequency="
                + frequency + ", bandwidth=" + bandwidth + '}';
    }
}
