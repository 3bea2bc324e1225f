/*
 * Holds an enabled flag, a limit and a list of CellInfo2 entries. The entries are also indexed by
 * their technology value, so matches can pair each entry with its counterpart in the other state.
 * Two states match when their flags, limits and list sizes agree, and each entry here finds an
 * entry with the same technology on the other side that it matches.
 */
package vallelix.config.state;

import cell.CellInfo2;

import java.util.ArrayList;
import java.util.HashMap;

public class EntryListState implements MonitorState {
    public final boolean enabled;
    public final ArrayList<CellInfo2> entries;
    public final HashMap<Integer, CellInfo2> entriesById;
    public final int limit;
    /**
     * A null list becomes an empty list. Otherwise the caller's list is kept by reference, and
     * entriesById is built only once, here, so entries added to that list later never reach the
     * index.
     */
    public EntryListState(boolean enabled, int limit, ArrayList<CellInfo2> entries) {
        this.enabled = enabled;
        this.limit = limit;
        this.entriesById = new HashMap<>();
        if (entries == null) {
            this.entries = new ArrayList<>(0);
        }
        else {
            this.entries = entries;
            // When two entries share a technology, the later one replaces the earlier in the map.
            // For example, technologies [2, 2, 4] give a map with two keys while entries.size() is
            // 3.
            for (CellInfo2 item: entries) {
                this.entriesById.put(item.getTechnology(), item);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Checks with another instance of this class for equality.
     * Matching must be successful for every entry in this class with its corresponding entry in other.
     * Look up is by CellInfo2#getTechnology(), as they are the HashMap keys.
     */
    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof EntryListState)) {
            return false;
        }
        if (this.enabled != ((EntryListState)monitorState).enabled) {
            return false;
        }
        if (this.limit != ((EntryListState)monitorState).limit) {
            return false;
        }
        if (this.entries.size() != ((EntryListState)monitorState).entries.size()) {
            return false;
        }
        EntryListState compare = (EntryListState)monitorState;
        // Only this side's entries drive the loop. Comparing two entries is left to
        // CellInfo2.matches, called on this side's entry.
        for (CellInfo2 item: this.entries) {
            int id = item.getTechnology();
            if ((!((EntryListState)monitorState).entriesById.containsKey(id)) || (!item.matches(compare.entriesById.get(id))))
            {
                return false;
            }
        }
        return true;
    }

    public ArrayList<CellInfo2> getEntries() {
        return this.entries;
    }
}
