package app.glide.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import options.Option;
import options.Options;
import model.GlideUrl;
import model.LoaderRegistry;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * A model loader that fetches an {@link InputStream} for a {@link GlideUrl} over http.
 */
public class GlideUrlStreamLoader implements ModelLoader<GlideUrl, InputStream> {

  /** Timeout passed to the fetcher. */
  public static final Option<Integer> TIMEOUT_MS = Option.of(
      "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
  /**
   * May be null, in which case each request uses its own url instance uncached.
   */
  public final ModelCache<GlideUrl, GlideUrl> modelCache;

  public GlideUrlStreamLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height,
      Options options) {
    // Reuse the cached instance of the url, or cache this one.
    GlideUrl url = model;
    // Lookups fix width and height at 0, so one cached url serves every requested size.
    if (modelCache != null) {
      url = modelCache.get(model, 0, 0);
      if (url == null) {
        // On a miss the model caches itself, so later equal urls reuse this instance.
        modelCache.put(model, 0, 0, model);
        url = model;
      }
    }
    // TIMEOUT_MS declares 2500 ms as its default value.
    int timeout = options.get(TIMEOUT_MS);
    return new LoadData<InputStream>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public boolean handles(GlideUrl glideUrl) {
    // Accepts every GlideUrl.
    return true;
  }

  /**
   * The factory for {@link GlideUrlStreamLoader}s.
   */
  public static class GlideUrlStreamLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * Every loader built by this factory shares this one cache, created with size 500.
     */
    public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<GlideUrl, GlideUrl>(500L);

    @Override
    public ModelLoader<GlideUrl, InputStream> build(LoaderRegistry registry) {
      return new GlideUrlStreamLoader(cache);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }

  }
}
