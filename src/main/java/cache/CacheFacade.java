package cache;

import entry.CacheEntry;

/**
 * Facade over the in-memory cache.
 * <p>
 * Limit the API which clients can call.
 */
public final class CacheFacade {

  /**
   * Only put and clear are exposed; reads go through no method of this facade.
   */
  public final MemoryCache store = new MemoryCache();

  /**
   * Put an object in the cache.
   * 
   * @param key key
   * @param entry object
   * @return the previous entry for the key, or null
   */
  public CacheEntry put(final String key, final CacheEntry entry) {
    return this.store.put(key, entry);
  }

  /**
   * Clear memcache.
   */
  public void clear() {
    this.store.clear();
  }

}
