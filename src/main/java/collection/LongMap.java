package collection;

import java.util.HashMap;

/**
 * A map keyed by long values (boxed), with the map operations the cubes use.
 */
public class LongMap<V> extends HashMap<Long, V> {

    public LongMap() {
        super();
    }
}
