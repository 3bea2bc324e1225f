package cache;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import entry.CacheEntry;

/**
 * In-memory cache.
 * 
 */
public class MemoryCache {

  /**
   * Not written by put or clear here, so it is not kept in step with entries.
   */
  public final HashMap<String, Long> timestamps = new HashMap<String, Long>();

  public final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<String, CacheEntry>();

  /**
   * Put an object in cache.
   * 
   * @param key key
   * @param entry object
   * @return the previous entry for the key, or null
   */
  public CacheEntry put(final String key, final CacheEntry entry) {
    // ConcurrentHashMap rejects null keys and null entries with an exception.
    return this.entries.put(key, entry);
  }

  /**
   * Clear memcache.
   */
  public void clear() {
    this.entries.clear();
  }

}
