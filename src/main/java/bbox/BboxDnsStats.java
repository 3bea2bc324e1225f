package bbox;

import app.gateway.model.BboxItem;

/**
 * POJO to describe Bbox DNS stats
 */
public class BboxDnsStats implements BboxItem {

    public final Long numberOfQueries;
    public final Integer averageTime;

    public BboxDnsStats(Long numberOfQueries, Integer averageTime) {
        this.numberOfQueries = numberOfQueries;
        this.averageTime = averageTime;
    }

    @Override
    public String toString() {
        return "BboxDnsStats{numberOfQueries=" + numberOfQueries + ", averageTime=" + averageTime + '}';
    }
}
