/*
 * Holds a name, a label, a flag and an ordered list of path segments. The segment list is kept as
 * passed in, so changes made by the caller show through.
 */
package vallelix.session.model;

import java.util.LinkedList;

public class PathInfo extends Object {
    public final String name;
    public final LinkedList<String> segments;
    public final String label;
    public final boolean flag;

    public PathInfo(String name, LinkedList<String> segments, String label, boolean flag) {
        this.name = name;
        this.segments = segments;
        this.label = label;
        this.flag = flag;
    }

    public String getFirstSegment() {
        // Returns null for an empty list instead of letting getFirst throw.
        if (segments.size() > 0)
            return segments.getFirst();
        else
            return null;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public LinkedList<String> getSegments() {
        return segments;
    }

    public boolean isFlag() {
        return flag;
    }
}
