package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiConstants;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.io.Serializable;

/**
 * Extended radio measures of a radio part: APN, cell identities (eNodeB, LTE CI, RNC, PSC, PCI)
 * and the served signal, quality, SNR and CQI. Unmeasured values are null.
 */
@DatabaseTable(tableName = EQKpiConstants.RADIO_EXT_TABLE_NAME)
public class EQLorviNexPartExtended implements Parcelable, Serializable, EQKpiInterface {

    private static final long serialVersionUID = 1L;

    /** Row id, the key EQLorviNexPart's kpibase_full_radio_extend column refers to. */
    @DatabaseField(columnName = "new_radio_part_id", generatedId = true)
    private int mId;
    @DatabaseField(columnName = "radio_apn")
    private String mApn;
    @DatabaseField(columnName = "radio_enodeb")
    private Integer mEnodeB;
    @DatabaseField(columnName = "radio_ci")
    private Integer mCI;
    @DatabaseField(columnName = "radio_rnc")
    private Integer mRnc;
    @DatabaseField(columnName = "radio_psc")
    private Integer mPsc;
    @DatabaseField(columnName = "radio_pci")
    private Integer mPci;
    @DatabaseField(columnName = "radio_cqi")
    private Integer mCqi;
    @DatabaseField(columnName = "radio_served_signal")
    private Float mServedSignal;
    @DatabaseField(columnName = "radio_served_quality")
    private Float mServedQuality;
    @DatabaseField(columnName = "radio_snr")
    private Float mSnr;

    public EQLorviNexPartExtended() {
    }

    public EQLorviNexPartExtended(EQLorviNexPartExtended other) {
        if (other != null) {
            mApn = other.mApn;
            mEnodeB = other.mEnodeB;
            mCI = other.mCI;
            mRnc = other.mRnc;
            mPsc = other.mPsc;
            mPci = other.mPci;
            mCqi = other.mCqi;
            mServedSignal = other.mServedSignal;
            mServedQuality = other.mServedQuality;
            mSnr = other.mSnr;
        }
    }

    protected EQLorviNexPartExtended(Parcel in) {
        mApn = in.readString();
        mEnodeB = (Integer) in.readValue(Integer.class.getClassLoader());
        mCI = (Integer) in.readValue(Integer.class.getClassLoader());
        mRnc = (Integer) in.readValue(Integer.class.getClassLoader());
        mPsc = (Integer) in.readValue(Integer.class.getClassLoader());
        mPci = (Integer) in.readValue(Integer.class.getClassLoader());
        mCqi = (Integer) in.readValue(Integer.class.getClassLoader());
        mServedSignal = (Float) in.readValue(Float.class.getClassLoader());
        mServedQuality = (Float) in.readValue(Float.class.getClassLoader());
        mSnr = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Creator<EQLorviNexPartExtended> CREATOR = new Creator<EQLorviNexPartExtended>() {
        @Override
        public EQLorviNexPartExtended createFromParcel(Parcel in) {
            return new EQLorviNexPartExtended(in);
        }

        @Override
        public EQLorviNexPartExtended[] newArray(int size) {
            return new EQLorviNexPartExtended[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mApn);
        dest.writeValue(mEnodeB);
        dest.writeValue(mCI);
        dest.writeValue(mRnc);
        dest.writeValue(mPsc);
        dest.writeValue(mPci);
        dest.writeValue(mCqi);
        dest.writeValue(mServedSignal);
        dest.writeValue(mServedQuality);
        dest.writeValue(mSnr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Clears every measure.
     */
    public void reset() {
        mApn = null;
        mEnodeB = null;
        mCI = null;
        mRnc = null;
        mPsc = null;
        mPci = null;
        mCqi = null;
        mServedSignal = null;
        mServedQuality = null;
        mSnr = null;
    }

    public String getApn() { return mApn; }
    public void setApn(String apn) { mApn = apn; }
    public Integer getEnodeB() { return mEnodeB; }
    public void setEnodeB(Integer enodeB) { mEnodeB = enodeB; }
    public Integer getCI() { return mCI; }
    public void setCI(Integer ci) { mCI = ci; }
    public Integer getRnc() { return mRnc; }
    public void setRnc(Integer rnc) { mRnc = rnc; }
    public Integer getPsc() { return mPsc; }
    public void setPsc(Integer psc) { mPsc = psc; }
    public Integer getPci() { return mPci; }
    public void setPci(Integer pci) { mPci = pci; }
    public Integer getCqi() { return mCqi; }
    public void setCqi(Integer cqi) { mCqi = cqi; }
    public Float getServedSignal() { return mServedSignal; }
    public void setServedSignal(Float servedSignal) { mServedSignal = servedSignal; }
    public Float getServedQuality() { return mServedQuality; }
    public void setServedQuality(Float servedQuality) { mServedQuality = servedQuality; }
    public Float getSnr() { return mSnr; }
    public void setSnr(Float snr) { mSnr = snr; }

    public Integer getProtoCqi() { return mCqi; }
    public Float getProtoServedSignal() { return mServedSignal; }
    public Float getProtoServedQuality() { return mServedQuality; }
    public Float getProtoSnr() { return mSnr; }

    private static String nullable(Object value) {
        return value != null ? String.valueOf(value) : "\\N";
    }

    /**
     * The ';'-separated line appended to the KPI output.
     */
    @Override
    public String toString() {
        return nullable(mApn) + ';' + nullable(mEnodeB) + ';' + nullable(mCI) + ';' + nullable(mRnc) + ';'
                + nullable(mPsc) + ';' + nullable(mPci) + ';' + nullable(mCqi) + ';' + nullable(mServedSignal) + ';'
                + nullable(mServedQuality) + ';' + nullable(mSnr);
    }

    /**
     * The part in a bundle under KEY_DATA, as the other KPI parts give it.
     */
    @Override
    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, this);
        return bundle;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * Stored inside its radio part, so it has no id of its own.
     */
    @Override
    public int getId() {
        return 0;
    }
}
