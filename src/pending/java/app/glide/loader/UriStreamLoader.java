/*
 * Builds InputStream load data for content Uris. The nested factory passes its Context to each new
 * loader, which keeps the application context. buildLoadData pairs a UriKey cache key with a
 * fetcher from UriStreams, and handles limits the loader to Uris that UriSupport treats as content
 * Uris.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import key.UriKey;
import util.UriSupport;
import util.UriStreams;
import options.Options;
import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * A {@link ModelLoader} that loads an {@link InputStream} for a {@link Uri}.
 */
public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
  public final Context appContext;

  /**
   * The factory for {@link UriStreamLoader}s.
   */
  public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context appContext;

    public UriStreamLoaderFactory(Context appContext) {
      this.appContext = appContext;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(LoaderRegistry registry) {
      return new UriStreamLoader(appContext);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public UriStreamLoader(Context context) {
    // Keeping the application context stops the loader from holding on to a shorter-lived context
    // such as an Activity.
    this.appContext = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(Uri model, int width, int height,
      Options options) {
    // A null result means this loader gives no load data for a size that UriSupport rejects.
    if (!UriSupport.isValidDimensions(width, height)) {
      return null;
    }

    return new LoadData<InputStream>(new UriKey(model),
      UriStreams.createFetcher(appContext, model));
  }

  @Override
  public boolean handles(Uri model) {
    return UriSupport.isContentUri(model);
  }
}
