/*
 * Holds a level number with its list of PathInfo entries. The list is kept as passed in, not
 * copied.
 */
package vallelix.session.model;

import java.util.List;

public class ItemGroup extends Object {
    public final int level;
    public final List<PathInfo> items;

    public ItemGroup(int level, List<PathInfo> items) {
        this.level = level;
        this.items = items;
    }

    public int getLevel() {
        return level;
    }

    public List<PathInfo> getItems() {
        return items;
    }
}
