package bbox;

import app.gateway.model.BboxItem;

/**
 * POJO to describe Bbox memory stats
 */
public class BboxMemory implements BboxItem {

    public final long total;
    public final long free;

    public BboxMemory(long total, long free) {
        this.total = total;
        this.free = free;
    }

    @Override
    public String toString() {
        return "BboxMemory{total=" + total + ", free=" + free + '}';
    }
}
