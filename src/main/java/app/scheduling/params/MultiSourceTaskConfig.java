/*
 * Holds five integers (limit, offset, step, window and size), a list of Key2 entries and the
 * criteria for a task that does not repeat. There is no default constructor, so every value must
 * be given.
 */
package app.scheduling.params;

import app.keys.Key2;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.util.ArrayList;

/**
 * Represents a MultiSource implementation for the Scheduled Task Config
 */

public class MultiSourceTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;
    public final int limit;
    public final int offset;
    public final int step;
    public final int size;
    public final int window;
    public final ArrayList<Key2> entries;

    /**
     * Takes window before size, the reverse of the field order. The entries list is stored as
     * given, so the caller and getEntries share one mutable list.
     */
    public MultiSourceTaskConfig(int limit, int offset, int step, int window, int size, ArrayList<Key2> entries, ScheduleCriteria criteria) {

        this.criteria = criteria;
        this.limit = limit;
        this.offset = offset;
        this.step = step;
        this.window = window;
        this.size = size;
        this.entries = entries;
    }

    @Override
    public boolean isRepeating() {

        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {

        return criteria;
    }

    public ArrayList<Key2> getEntries() {
        return entries;
    }

    public int getLimit() {
        return limit;
    }

    public int getSize() {
        return size;
    }

    public int getStep() {
        return step;
    }

    public int getOffset() {
        return offset;
    }

    public int getWindow() {
        return window;
    }
}
