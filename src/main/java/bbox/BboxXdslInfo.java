package bbox;

import app.gateway.model.BboxItem;

/**
 * POJO to describe the xDSL line of the Bbox: state, modulation and synchronisation rates
 */
public class BboxXdslInfo implements BboxItem {

    public final String state;
    public final String modulation;
    public final Long upRate;
    public final Long downRate;

    public BboxXdslInfo(String state, String modulation, Long upRate, Long downRate) {
        this.state = state;
        this.modulation = modulation;
        this.upRate = upRate;
        this.downRate = downRate;
    }

    @Override
    public String toString() {
        return "BboxXdslInfo{state='" + state + "', modulation='" + modulation + "', upRate=" + upRate + ", downRate=" + downRate + '}';
    }
}
