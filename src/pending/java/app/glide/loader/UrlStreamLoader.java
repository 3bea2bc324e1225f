/*
 * Adapts java.net.URL models to whichever loader the registry builds for GlideUrl to InputStream.
 * The factory asks the registry for that loader, and each request wraps the URL in a GlideUrl and
 * forwards the same width, height and options to it.
 */
package app.glide.loader;

import model.GlideUrl;
import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;

import options.Options;

import java.io.InputStream;
import java.net.URL;

/**
 * A wrapper data loader that translates an arbitrary {@link java.net.URL} to a
 * {@link GlideUrl}.
 */
public class UrlStreamLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> urlLoader;

  /**
   * The factory for {@link UrlStreamLoader}s.
   */
  public static class UrlStreamLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

    @Override
    public ModelLoader<URL, InputStream> build(LoaderRegistry registry) {
      return new UrlStreamLoader(registry.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
    return urlLoader.buildLoadData(new GlideUrl(model), width, height, options);
  }

  @Override
  public boolean handles(URL url) {
    // Every URL is accepted here, and whether it can be loaded is left to the wrapped loader.
    return true;
  }
}
