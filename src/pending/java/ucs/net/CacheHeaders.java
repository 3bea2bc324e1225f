/*
 * Concrete subclass that adds nothing to the inherited cache header logic.
 */
package ucs.net;

public class CacheHeaders extends BaseCacheHeaders {
}
