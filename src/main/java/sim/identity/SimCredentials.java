/*
 * Value holder for a SIM's MCC, MNC, IMSI and MSISDN as nullable strings, with equality and
 * hashing over all four fields.
 */
package sim.identity;

public class SimCredentials {
    public String mcc;
    public String mnc;
    public String imsi;
    public String msisdn;

    public SimCredentials(String mcc, String mnc, String imsi, String msisdn) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.imsi = imsi;
        this.msisdn = msisdn;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Integer codes become decimal strings, so an MNC of 1 becomes "1" and never equals
     * credentials built with the string "01".
     */
    public SimCredentials(Integer mcc, Integer mnc, String imsi, String msisdn) {
        this(mcc == null ? null: String.valueOf(mcc), mnc == null ? null: String.valueOf(mnc), imsi, msisdn);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check is exact, so an instance of a subclass never equals a SimCredentials.
        if (o == null || SimCredentials.class != o.getClass()) return false;

        SimCredentials that = (SimCredentials) o;

        if (mnc != null ? !mnc.equals(that.mnc) : that.mnc != null) return false;
        if (mcc != null ? !mcc.equals(that.mcc) : that.mcc != null) return false;
        if (imsi != null ? !imsi.equals(that.imsi) : that.imsi != null) return false;
        return msisdn != null ? msisdn.equals(that.msisdn) : that.msisdn == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares; the fields are public and mutable, so
        // changing one while the object sits in a hash set or map loses it there.
        int result = mnc != null ? mnc.hashCode() : 0;
        result = 31 * result + (mcc != null ? mcc.hashCode() : 0);
        result = 31 * result + (imsi != null ? imsi.hashCode() : 0);
        result = 31 * result + (msisdn != null ? msisdn.hashCode() : 0);
        return result;
    }
}
