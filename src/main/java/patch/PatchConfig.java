/*
 * Carries patch count, size and version, which Gson maps to the patchNum, patchSize and patchVer
 * keys.
 */
package patch;

import com.google.gson.annotations.SerializedName;

public class PatchConfig {
    @SerializedName("patchNum")
    private final int count;
    @SerializedName("patchSize")
    private final long size;

    @SerializedName("patchVer")
    private final String version;

    /**
     * Arguments go size first: 32 MiB (33554432 bytes), then a count of 10.
     */
    public static final PatchConfig DEFAULT = new PatchConfig(32 * 1024 * 1024, 10);

    public PatchConfig(long size, int count) {
        // This constructor always sets the version to "0".
        this.version = "0";
        this.size = size;
        this.count = count;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }
}
