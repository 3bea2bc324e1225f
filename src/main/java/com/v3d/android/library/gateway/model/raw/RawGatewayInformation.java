package com.v3d.android.library.gateway.model.raw;

/**
 * Raw Model for Gateway informations.
 */
public class RawGatewayInformation {
    /**
     * RawGatewayInformation builder.
     */
    public static final class Builder {
        /**
         * These fields are public and mutable, so callers may assign them directly instead of
         * using the setters. build() reads whatever values are present when it is called.
         */
        public String serialNumber;
        public String model;
        public String firmwareVersion;
        /**
         * This is a boxed Integer, so a value that was never set stays null and is distinct from a
         * reported 0.
         */
        public Integer uptime;
        public Integer rebootNumber;
        public RawLineType lineType;
        public String primaryDnsServer;
        public String secondaryDnsServer;
        public String ipAddress;

        /**
         * Creates an empty builder.
         */
        public Builder() {
        }

        /**
         * Build the object.
         *
         * @return the new RawGatewayInformation.
         */
        public RawGatewayInformation build() {
            // Unset fields stay null, including the Integer ones, so uptime and reboot count may
            // be null rather than 0. The builder keeps its values, so each call to build() makes a
            // new object from the current state.
            return new RawGatewayInformation(serialNumber, model, firmwareVersion, uptime, rebootNumber, lineType, primaryDnsServer, secondaryDnsServer, ipAddress);
        }

        /**
         * Set firmwareVersion.
         *
         * @param firmwareVersion the firmwareVersion
         * @return Builder
         */
        public Builder setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        /**
         * Set ipAddress.
         *
         * @param ipAddress the ipAddress
         * @return Builder
         */
        public Builder setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * Set model.
         *
         * @param model the model
         * @return Builder
         */
        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        /**
         * Set rebootNumber.
         *
         * @param rebootNumber the rebootNumber
         * @return Builder
         */
        public Builder setRebootNumber(Integer rebootNumber) {
            this.rebootNumber = rebootNumber;
            return this;
        }

        /**
         * Set primaryDnsServer.
         *
         * @param primaryDnsServer the primaryDnsServer
         * @return Builder
         */
        public Builder setPrimaryDnsServer(String primaryDnsServer) {
            this.primaryDnsServer = primaryDnsServer;
            return this;
        }

        /**
         * Set lineType.
         *
         * @param lineType the lineType
         * @return Builder
         */
        public Builder setLineType(RawLineType lineType) {
            this.lineType = lineType;
            return this;
        }

        /**
         * Set secondaryDnsServer.
         *
         * @param secondaryDnsServer the secondaryDnsServer
         * @return Builder
         */
        public Builder setSecondaryDnsServer(String secondaryDnsServer) {
            this.secondaryDnsServer = secondaryDnsServer;
            return this;
        }

        /**
         * Set serialNumber.
         *
         * @param serialNumber the serialNumber
         * @return Builder
         */
        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        /**
         * Set the Uptime.
         *
         * @param uptime the uptime
         * @return Builder
         */
        public Builder setUptime(Integer uptime) {
            this.uptime = uptime;
            return this;
        }
    }

    /**
     * Raw GatewayLineType.
     */
    public enum RawLineType {
        /**
         * UNKNOWN is first, with ordinal 0. Inserting a constant before an existing one shifts the
         * ordinals of every constant after it.
         */
        UNKNOWN,
        FTTH,
        XDSL,
        FTTLA,
        ADSL,
        ADSL2,
        ADSL2PLUS,
        VDSL,
        VDSL2
    }

    /**
     * Gateway Serial number.
     */
    public final String serialNumber;

    /**
     * Gateway model.
     */
    public final String model;

    /**
     * Firmware version.
     */
    public final String firmwareVersion;

    /**
     * Uptime.
     */
    public final Integer uptime;

    /**
     * Number of Reboot.
     */
    public final Integer rebootNumber;

    /**
     * Gateway LineType.
     */
    public final RawLineType lineType;

    /**
     * Primary DNS Server.
     */
    public final String primaryDnsServer;

    /**
     * Secondary DNS Server.
     */
    public final String secondaryDnsServer;

    /**
     * IP Address.
     */
    public final String ipAddress;


    /**
     * Default constructor.
     */
    public RawGatewayInformation(String serialNumber, String model, String firmwareVersion, Integer uptime, Integer rebootNumber, RawLineType lineType, String primaryDnsServer, String secondaryDnsServer, String ipAddress) {
        // Values are copied as given, with no validation. Any field may be null when the builder
        // left it unset.
        this.serialNumber = serialNumber;
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        this.uptime = uptime;
        this.rebootNumber = rebootNumber;
        this.lineType = lineType;
        this.primaryDnsServer = primaryDnsServer;
        this.secondaryDnsServer = secondaryDnsServer;
        this.ipAddress = ipAddress;
    }

    /** Get Firmware Version. */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /** Get IpAddress. */
    public String getIpAddress() {
        return ipAddress;
    }

    /** Get LineType. */
    public RawLineType getLineType() {
        return lineType;
    }

    /** Get Model. */
    public String getModel() {
        return model;
    }

    /** Get Primary dns server. */
    public String getPrimaryDnsServer() {
        return primaryDnsServer;
    }

    /** Get rebootNumber. */
    public Integer getRebootNumber() {
        return rebootNumber;
    }

    /** Get secondary dns server. */
    public String getSecondaryDnsServer() {
        return secondaryDnsServer;
    }

    /** Get serial number. */
    public String getSerialNumber() {
        return serialNumber;
    }

    /** Get uptime. */
    public Integer getUptime() {
        return uptime;
    }

    /**
     * The labels carry an "m" prefix although the fields do not. Anything that reads this text
     * depends on the labels, not on the field names.
     */
    @Override
    public String toString() {
        return "RawGatewayInformation{" +
                "mSerialNumber='" + serialNumber + '\'' +
                ", mModel='" + model + '\'' +
                ", mFirmwareVersion='" + firmwareVersion + '\'' +
                ", mUptime=" + uptime +
                ", mRebootNumber=" + rebootNumber +
                ", mLineType=" + lineType +
                ", mPrimaryDnsServer='" + primaryDnsServer + '\'' +
                ", mSecondaryDnsServer='" + secondaryDnsServer + '\'' +
                ", mIpAddress='" + ipAddress + '\'' +
                '}';
    }
}
