package anim.model;

import collections.e_2;

public class LottieCompositionCache {
  public static final LottieCompositionCache INSTANCE = new LottieCompositionCache();
  public static LottieCompositionCache getInstance() {
    return INSTANCE;
  }

  /**
   * Holds compositions keyed by cache key, built with 20.
   */
  public final e_2<String, com.airbnb.lottie.h_2> cache = new e_2<>(20);

  /**
   * A null key always misses, and put ignores it.
   */
  public com.airbnb.lottie.h_2 get(String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return cache.get(cacheKey);
  }

  public void put(String cacheKey, com.airbnb.lottie.h_2 composition) {
    if (cacheKey == null) {
      return;
    }

    cache.put(cacheKey, composition);
  }
}
