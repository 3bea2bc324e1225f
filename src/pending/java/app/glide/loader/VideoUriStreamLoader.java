/*
 * Builds InputStream load data for video Uris, in the same way as the content Uri loader but with
 * a video fetcher and an extra check on the options. A request gets load data only when UriSupport
 * accepts its dimensions and its VideoDecoder.TARGET_FRAME option is exactly -1. In every other
 * case buildLoadData returns null.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import key.UriKey;
import util.UriSupport;
import util.UriStreams;
import options.Options;
import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * A {@link ModelLoader} that loads an {@link InputStream} for a video {@link Uri}.
 */
public class VideoUriStreamLoader implements ModelLoader<Uri, InputStream> {
  public final Context appContext;

  /**
   * The factory for {@link VideoUriStreamLoader}s.
   */
  public static class VideoUriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context appContext;

    public VideoUriStreamLoaderFactory(Context appContext) {
      this.appContext = appContext;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(LoaderRegistry registry) {
      return new VideoUriStreamLoader(appContext);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public VideoUriStreamLoader(Context context) {
    // Keeping the application context stops the loader from holding on to a shorter-lived context
    // such as an Activity.
    this.appContext = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(Uri model, int width, int height,
      Options options) {
    if (!UriSupport.isValidDimensions(width, height)) {
      return null;
    }

    // Only handle requests whose target frame option is -1.
    if (!isFrameTimeUnset(options)) {
      return null;
    }

    return new LoadData<InputStream>(new UriKey(model),
      UriStreams.createVideoFetcher(appContext, model));
  }

  public final boolean isFrameTimeUnset(Options options) {
    Long targetFrameTime = options.get(VideoDecoder.TARGET_FRAME);
    // The null check comes before the comparison, so a missing option gives false instead of a
    // NullPointerException on unboxing. For example, null gives false, 0 gives false, and -1 gives
    // true.
    return targetFrameTime != null && targetFrameTime == -1L;
  }

  @Override
  public boolean handles(Uri model) {
    return UriSupport.isVideoUri(model);
  }
}
