/*
 * Process-wide cache of parsed compositions by key that holds at most 20 entries and evicts the
 * least recently used.
 */
package anim.model;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public class LottieCompositionCache {
  public static final LottieCompositionCache INSTANCE = new LottieCompositionCache();
  public static LottieCompositionCache getInstance() {
    return INSTANCE;
  }

  public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  public LottieComposition get(String cacheKey) {
    // LruCache rejects null keys, so a null lookup returns null here and a null put is ignored.
    if (cacheKey == null) {
      return null;
    }
    return cache.get(cacheKey);
  }

  public void put(String cacheKey, LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }

    cache.put(cacheKey, composition);
  }
}
