package resource.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import key.UriKey;
import options.Options;

/**
 * A generic class for loading {@code content://}, {@code file://}, and {@code android.resource://}
 * Uris.
 *
 * @param <Data> The type of data that will be loaded for the given {@link Uri}.
 */
public class UriLoader<Data> implements ManagerFactory<Uri, Data> {

  /**
   * Matched exactly against Uri.getScheme(). A Uri without a scheme yields null, which this set
   * never contains.
   */
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));
  public final UriOpener<Data> opener;

  public UriLoader(UriOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
    // The key wraps only the Uri, so width, height and options never change it. The opener picks
    // which fetcher type reads the data.
    return new LoadData<>(new UriKey(uri), opener.open(uri));
  }

  @Override
  public boolean handles(Uri uri) {
    // True for file, android.resource and content Uris. All other schemes are left to other
    // loaders.
    return SCHEMES.contains(uri.getScheme());
  }

  /**
   * Opens a {@link DataFetcher} for a Uri.
   *
   * @param <Data> The type of data that will be loaded for the given {@link Uri}.
   */
  public interface UriOpener<Data> {
    /**
     * Called once per buildLoadData, returning a new fetcher for that Uri.
     */
    DataFetcher<Data> open(Uri uri);
  }

  /** Factory for loading {@link AssetFileDescriptor AssetFileDescriptor's} from {@link Uri Uris}. */
  public static final class AssetFileDescriptorFactory
      implements UrlBuilder<Uri, AssetFileDescriptor>,
          UriOpener<AssetFileDescriptor> {

    /**
     * Shared by every fetcher this factory opens.
     */
    public final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> open(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
    }

    @Override
    public ManagerFactory<Uri, AssetFileDescriptor> build(LoaderRegistry multiFactory) {
      // The factory is also the opener, so every loader it builds reuses this resolver. The
      // registry argument is not consulted.
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor ParcelFileDescriptors} from {@link Uri Uris}.
   */
  public static class ParcelFileDescriptorFactory
      implements UrlBuilder<Uri, ParcelFileDescriptor>,
          UriOpener<ParcelFileDescriptor> {

    public final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
      return new FileDescriptorLocalUriFetcher(contentResolver, uri);
    }

    @Override
    public ManagerFactory<Uri, ParcelFileDescriptor> build(LoaderRegistry multiFactory) {
      // The factory itself serves as the opener; the registry argument is not used.
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /** Factory for loading {@link InputStream InputStreams} from {@link Uri Uris}. */
  public static class StreamFactory implements UrlBuilder<Uri, InputStream>, UriOpener<InputStream> {
    public final ContentResolver contentResolver;

    public StreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<InputStream> open(Uri uri) {
      return new StreamLocalUriFetcher(contentResolver, uri);
    }

    @Override
    public ManagerFactory<Uri, InputStream> build(LoaderRegistry multiFactory) {
      // The factory itself serves as the opener; the registry argument is not used.
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
