package resource.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import options.Options;

/**
 * Loads Uris with http/https schemes using a wrapped {@link ManagerFactory} for {@link UrlModel}.
 *
 * @param <Data> The type of data that will be loaded from the {@link UrlModel} wrapped by this
 *     loader.
 */
public class HttpUriLoader<Data> implements ManagerFactory<Uri, Data> {
  /**
   * Compared against getScheme() as written in the Uri, so only these exact lowercase strings
   * match.
   */
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList("http", "https")));
  public final ManagerFactory<UrlModel, Data> urlLoader;

  public HttpUriLoader(ManagerFactory<UrlModel, Data> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
    // The whole Uri string is handed to the wrapped UrlModel loader, which builds both the key and
    // the fetcher. Width, height and options pass through unchanged.
    UrlModel url = new UrlModel(uri.toString());
    return urlLoader.buildLoadData(url, width, height, options);
  }

  @Override
  public boolean handles(Uri uri) {
    return SCHEMES.contains(uri.getScheme());
  }

  /** Factory for {@link HttpUriLoader} instances that load {@link InputStream InputStreams}. */
  public static class HttpFactory implements UrlBuilder<Uri, InputStream> {

    @Override
    public ManagerFactory<Uri, InputStream> build(LoaderRegistry multiFactory) {
      // The UrlModel-to-InputStream loader is looked up when this is built, so one must already be
      // registered.
      return new HttpUriLoader<>(multiFactory.build(UrlModel.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
