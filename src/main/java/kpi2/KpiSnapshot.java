/*
 * Holds one immutable reading of device KPIs: SDK version, network and radio cell values, private
 * IP, SIM and device identifiers, Wi-Fi details and a GPS fix with its time. The constructor is
 * private, so instances come only from the nested SnapshotBuilder. The builder collects values one
 * by one, or from whole KPI parts through withRadio, withGps and withWifi, and build copies
 * whatever it holds at that moment. Every field is a boxed type or String, so any value the
 * builder never set stays null, and SnapshotFormatter writes that as empty text.
 */
package kpi2;

import app.net2.EnumMappers;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

/**
 * Represents the KPIs
 */
public final class KpiSnapshot {

    /**
     * The public final fields and the getters expose the same values; nothing in this class
     * changes them after construction.
     */
    public final String sdkVersion;
    public final Integer networkStatus;
    public final Integer dataState;
    public final Integer mcc;
    public final Integer mnc;
    public final Integer cid;
    public final Integer lac;
    /**
     * Set from the network type through EnumMappers, not read raw from the radio part.
     */
    public final Integer radioBearer;
    /**
     * Holds the PSC on a 3G cell and the PCI on a 4G cell. On any other generation, withRadio
     * leaves it as it was, which is null on a new builder.
     */
    public final Integer pscOrPci;
    public final Integer rssiDbm;
    public final Integer cqi;
    public final Float servedSignal;
    public final Float servedQuality;
    public final Float snr;
    public final String privateIpAddress;
    public final String imsi;
    public final Integer wifiType;
    public final String ssid;
    public final String bssid;
    /**
     * A snapshot built after withWifi has this as null, so the formatter writes an empty column
     * for it.
     */
    public final Integer wifiPlaceholder;
    public final Integer wifiSpeed;
    public final Integer wifiRssi;
    public final String imei;
    public final Double latitude;
    public final Double longitude;
    public final Double accuracy;
    public final Long time;

    // CONSTRUCTORS and BUILDERS

    private KpiSnapshot(String sdkVersion,
                        Integer networkStatus,
                        Integer dataState,
                        Integer mcc,
                        Integer mnc,
                        Integer cid,
                        Integer lac,
                        Integer radioBearer,
                        Integer pscOrPci,
                        Integer rssiDbm,
                        Integer cqi,
                        Float servedSignal,
                        Float servedQuality,
                        Float snr,
                        String privateIpAddress,
                        String imsi,
                        Integer wifiType,
                        String ssid,
                        String bssid,
                        Integer wifiPlaceholder,
                        Integer wifiSpeed,
                        Integer wifiRssi,
                        String imei,
                        Double latitude,
                        Double longitude,
                        Double accuracy,
                        Long time) {
        //SDK
        this.sdkVersion = sdkVersion;
        //NET
        this.networkStatus = networkStatus;
        this.dataState = dataState;
        this.mcc = mcc;
        this.mnc = mnc;
        this.cid = cid;
        this.lac = lac;
        //RADIO
        this.radioBearer = radioBearer;
        this.pscOrPci = pscOrPci;
        this.rssiDbm = rssiDbm;
        this.cqi = cqi;
        this.servedSignal = servedSignal;
        this.servedQuality = servedQuality;
        this.snr = snr;
        //IP
        this.privateIpAddress = privateIpAddress;
        //SIM
        this.imsi = imsi;
        //WIFI
        this.wifiType = wifiType;
        this.ssid = ssid;
        this.bssid = bssid;
        this.wifiPlaceholder = wifiPlaceholder;
        this.wifiSpeed = wifiSpeed;
        this.wifiRssi = wifiRssi;
        //IMEI
        this.imei = imei;
        //GPS
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        //TIME
        this.time = time;
    }

    /**
     * Getters return the stored values as they are, null included, with no defaults or conversion.
     */
    public Double getAccuracy() {
        return accuracy;
    }

    public Integer getCid() {
        return cid;
    }

    public Integer getCqi() {
        return cqi;
    }

    public Integer getDataState() {
        return dataState;
    }

    public String getImei() {
        return imei;
    }

    public Integer getLac() {
        return lac;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Integer getMcc() {
        return mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public Integer getNetworkStatus() {
        return networkStatus;
    }

    public String getPrivateIpAddress() {
        return privateIpAddress;
    }

    public Integer getPscOrPci() {
        return pscOrPci;
    }

    public Integer getRadioBearer() {
        return radioBearer;
    }

    public Integer getRssiDbm() {
        return rssiDbm;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Long getTime() {
        return time;
    }

    public Float getServedSignal() {
        return servedSignal;
    }

    public Float getServedQuality() {
        return servedQuality;
    }

    public Float getSnr() {
        return snr;
    }

    public String getImsi() {
        return imsi;
    }

    public String getBssid() {
        return bssid;
    }

    public Integer getWifiPlaceholder() {
        return wifiPlaceholder;
    }

    public Integer getWifiRssi() {
        return wifiRssi;
    }

    public Integer getWifiSpeed() {
        return wifiSpeed;
    }

    public String getSsid() {
        return ssid;
    }

    public Integer getWifiType() {
        return wifiType;
    }

    /**
     * A mutable, reusable collector of snapshot values. All fields are public and start null, and
     * the with methods write them and return this for chaining. build can be called repeatedly;
     * each call creates a new snapshot from the current values.
     */
    public static final class SnapshotBuilder {
        public String sdkVersion;
        public Integer networkStatus;
        public Integer dataState;
        public Integer mcc;
        public Integer mnc;
        public Integer cid;
        public Integer lac;
        public Integer radioBearer;
        public Integer pscOrPci;
        public Integer rssiDbm;
        public Integer cqi;
        public Float servedSignal;
        public Float servedQuality;
        public Float snr;
        public String privateIpAddress;
        public String imsi;
        public Integer wifiType;
        public String ssid;
        public String bssid;
        public Integer wifiPlaceholder;
        public Integer wifiSpeed;
        public Integer wifiRssi;
        public String imei;
        public Double latitude;
        public Double longitude;
        public Double accuracy;
        public Long time;

        /**
         * Starts with every field null; no step is required before build.
         */
        public SnapshotBuilder() {
        }

        /**
         * The four single-value setters fill the fields that no part-based step covers: IMEI,
         * private IP, SDK version and IMSI.
         */
        public SnapshotBuilder withImei(String imei) {
            this.imei = imei;
            return this;
        }

        public SnapshotBuilder withPrivateIpAddress(String privateIpAddress) {
            this.privateIpAddress = privateIpAddress;
            return this;
        }

        public SnapshotBuilder withSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public SnapshotBuilder withImsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        /**
         * Passes all 27 values by position, so the order must match the private constructor
         * exactly. Several values share a type, such as Integer or Float, so a swapped pair would
         * still compile.
         */
        public KpiSnapshot build() {
            return new KpiSnapshot(sdkVersion, networkStatus, dataState, mcc, mnc, cid, lac, radioBearer, pscOrPci, rssiDbm, cqi, servedSignal, servedQuality, snr, privateIpAddress, imsi, wifiType, ssid, bssid, wifiPlaceholder, wifiSpeed, wifiRssi, imei, latitude, longitude, accuracy, time);
        }

        // STEPS
        public SnapshotBuilder withRadio(EQLorviNexPart lorviNexPart) {
            this.networkStatus = EnumMappers.toNetworkStatusCode(lorviNexPart.getNetworkStatus());
            this.dataState = EnumMappers.toDataStatusCode(lorviNexPart.getDataState());
            this.mcc = lorviNexPart.getProtoMcc();
            this.mnc = lorviNexPart.getProtoMnc();
            this.cid = lorviNexPart.getProtoCid();
            this.lac = lorviNexPart.getProtoLac();
            this.radioBearer = EnumMappers.NetworkTypeMapper.toRadioBearerCode(lorviNexPart.getRadioBearer());

            // The generation is read twice from the technology object. A technology other than 3G
            // or 4G matches neither branch.
            if (lorviNexPart.getTechnology().getGeneration() == EQNetworkGeneration.NORM_3G) {
                this.pscOrPci = lorviNexPart.getPsc();
            } else if (lorviNexPart.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G) {
                this.pscOrPci = lorviNexPart.getPci();
            }

            this.rssiDbm = lorviNexPart.getProtoRssiDbm();
            // The four extended values all come from getLorviNexPartExtended, which is fetched
            // again for each one.
            this.cqi = lorviNexPart.getLorviNexPartExtended().getProtoCqi();
            this.servedSignal = lorviNexPart.getLorviNexPartExtended().getProtoServedSignal();
            this.servedQuality = lorviNexPart.getLorviNexPartExtended().getProtoServedQuality();
            this.snr = lorviNexPart.getLorviNexPartExtended().getProtoSnr();

            return this;
        }

        public SnapshotBuilder withGps(EQGpsKpiPart gpsKpiPart) {
            // Copies latitude, longitude, accuracy and fix time from the GPS part. These are the
            // only builder fields this step touches.
            this.latitude = gpsKpiPart.getProtoLatitude();
            this.longitude = gpsKpiPart.getProtoLongitude();
            this.accuracy = gpsKpiPart.getProtoAccuracy();
            this.time = gpsKpiPart.getProtoTime();

            return this;
        }

        public SnapshotBuilder withWifi(EQWiFiKpiPart wiFiKpiPart) {
            // Copies the Wi-Fi type, SSID, BSSID, speed and RSSI from the Wi-Fi part.
            this.wifiType = wiFiKpiPart.getProtoType();
            this.ssid = wiFiKpiPart.getProtoSsid();
            this.bssid = wiFiKpiPart.getProtoBssid();
            // Cleared on every call, so a placeholder value set directly on the builder beforehand
            // is lost.
            this.wifiPlaceholder = null;
            this.wifiSpeed = wiFiKpiPart.getProtoSpeed();
            this.wifiRssi = wiFiKpiPart.getProtoRssi();
            return this;
        }
    }
}
