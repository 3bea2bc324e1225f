package storage;

import entry.CacheEntry;

/**
 * A persistent store that can be registered in the cache beside the other loggers.
 */
public interface Store extends CacheEntry {
}
