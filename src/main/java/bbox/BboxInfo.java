/*
 * Immutable record of gateway identity and boot data: serial number, model and firmware version as
 * strings, and uptime and boot count as boxed Integers that may be null.
 */
package bbox;

import app.gateway.model.BboxItem;

/**
 * POJO to describe Bbox informations
 */
public class BboxInfo implements BboxItem {

    // Serial Number (BBox)
    public final String mSerialNumber;

    // Model (BBox)
    public final String mModel;

    // Firmware version (BBox)
    public final String mFirmwareVersion;

    //Uptime since boot (BBox)
    public final Integer mUptime;

    //Number of Boot (BBox)
    public final Integer mNumberOfBoots;

    /**
     * Takes three String and two Integer arguments bound by position, none of them checked.
     * toString prints a null string as 'null' inside quotes.
     */
    public BboxInfo(final String pSerialNumber, final String pModel, final String pFirmwareVersion, final Integer pUpTime, final Integer pNumberOfBoots) {
        this.mSerialNumber=pSerialNumber;
        this.mModel=pModel;
        this.mFirmwareVersion=pFirmwareVersion;
        this.mUptime=pUpTime;
        this.mNumberOfBoots=pNumberOfBoots;
    }

    @Override
    public String toString() {
        return "BboxInfo{" +
                "mSerialNumber='" + mSerialNumber + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mFirmwareVersion='" + mFirmwareVersion + '\'' +
                ", mUptime=" + mUptime +
                ", mNumberOfBoots=" + mNumberOfBoots +
                '}';
    }
}
