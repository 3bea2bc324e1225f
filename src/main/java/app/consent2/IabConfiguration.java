package app.consent2;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialPurpose;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The IAB global vendor list as the configuration gives it: its versions, its date, its vendors,
 * features and special purposes by id. normalizeVendors keeps the highest vendor id, which bounds the vendor bit strings.
 */
public class IabConfiguration {
    @SerializedName("vendorListVersion")
    private int version;

    @SerializedName("tcfPolicyVersion")
    private int tcfPolicyVersion = 2;

    @SerializedName("lastUpdated")
    private String lastUpdated;

    @SerializedName("vendors")
    private Map<String, Vendor> vendors = new LinkedHashMap<>();

    @SerializedName("features")
    private Map<String, Feature> features = new LinkedHashMap<>();

    @SerializedName("specialPurposes")
    private Map<String, SpecialPurpose> specialPurposes = new LinkedHashMap<>();

    private transient int maxVendorIndex;

    public int getVersion() {
        return version;
    }

    public int getTcfPolicyVersion() {
        return tcfPolicyVersion;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public Map<String, Vendor> getVendors() {
        return vendors;
    }

    public Map<String, Feature> getFeatures() {
        return features;
    }

    public Map<String, SpecialPurpose> getSpecialPurposes() {
        return specialPurposes;
    }

    public int getMaxVendorIndex() {
        return maxVendorIndex;
    }

    public void setMaxVendorIndex(int maxVendorIndex) {
        this.maxVendorIndex = maxVendorIndex;
    }

    /** The highest IAB vendor id of the list. */
    public int getMaxVendorId() {
        return maxVendorIndex;
    }
}
