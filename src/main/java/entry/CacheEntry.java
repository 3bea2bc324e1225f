package entry;

/**
 * Anything the in-memory cache holds under a key.
 */
public interface CacheEntry {
}
