/*
 * Loads typefaces through FontProvider and caches them in a shared LRU cache keyed by request
 * identifier and style. loadTypeface does one pass: query the provider, build the typeface, cache
 * it. requestTypefaceAsync runs that pass on an executor and, under lock, collects every caller
 * for the same key in pendingRequests, so a single load answers them all. requestTypefaceSync runs
 * it on the calling thread or waits for it with a timeout. Results travel as FontResult, whose
 * status code is 0 on success.
 */
package app.font2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import collections.ArrayMap;
import collections.LruCache;

import app.util.result.Consumer;

import font.FontBuilder;

/**
 * Loads and caches fonts from the font provider asynchronously, optionally waiting for the result.
 */
public class TypefaceLoader {

    /**
     * Shared by every request path; its keys come from createCacheKey.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(16);
    public static final ExecutorService executor = ExecutorHelper.createThreadPool("fonts-androidx", 10, 10000);

    public static final Object lock = new Object();
    /**
     * Maps a cache key to the callbacks waiting on its in-flight asynchronous load. It is guarded
     * by lock, and a key is present only while that load runs.
     */
    public static final ArrayMap<String, ArrayList<Consumer<FontResult>>> pendingRequests = new ArrayMap<>();

    /**
     * Holds either a typeface with status 0, or no typeface with a nonzero status.
     */
    public static final class FontResult {
        public final Typeface typeface;
        public final int statusCode;

        public FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        @SuppressLint("WrongConstant")
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        @SuppressLint("WrongConstant")
        public boolean isSuccess() {
            return statusCode == 0;
        }
    }

    // Maps the provider status and the per-font result codes to one result code; 0 means success.
    @SuppressLint("WrongConstant")
    public static int getFontResultCode(FontLoader.FontFamilyResult result) {
        // Examples: provider status 0 with font result codes 0 and 2 gives 2, and codes 0 and -5
        // give -3. Status 0 with no fonts gives 1, status 1 gives -2, and any other status gives
        // -3.
        switch (result.getStatusCode()) {
            default:
                return -3;

            case 1:
                return -2;

            case 0:
                FontLoader.FontInfo[] fonts = result.getFonts();
                if (fonts == null || fonts.length == 0) {
                    return 1;
                }

                for (FontLoader.FontInfo font : fonts) {
                    int error = font.getResultCode();
                    if (error != 0) {
                        // Only the first failing font counts, and a negative per-font code becomes
                        // -3.
                        return error >= 0 ? error : -3;
                    }
                }

                return 0;
        }
    }

    public static FontResult loadTypeface(String key, Context context, FontRequest request, int style) {
        // A cache hit skips the provider. Only successful builds are stored, so a failure is
        // retried on the next call.
        Typeface result = typefaceCache.get(key);
        if (result != null) {
            return new FontResult(result);
        }

        FontLoader.FontFamilyResult response;
        try {
            response = FontProvider.query(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing provider package maps to -1.
            return new FontResult(-1);
        }

        int responseCode = getFontResultCode(response);
        if (responseCode != 0) {
            return new FontResult(responseCode);
        }

        result = FontBuilder.buildTypeface(context, null, response.getFonts(), style);
        if (result != null) {
            typefaceCache.put(key, result);
            return new FontResult(result);
        }

        return new FontResult(-3);
    }

    /**
     * Requests a font from the font provider.
     * If the font was found in the internal cache, then it is returned synchronously and also
     * passed to the callback. Otherwise this method returns null and the font is delivered
     * asynchronously via the callback. Requests with the same key share a single load and all
     * receive its result.
     *
     * @param style the requested style
     */
    public static Typeface requestTypefaceAsync(final Context context, final FontRequest request,
                                                final int style,
                                                Executor executor,
                                                final FontResultCallback callback) {
        // This is the same key the cache uses, so requests that differ only in style load
        // separately.
        final String key = createCacheKey(request, style);

        // The font was already cached.
        Typeface cached = typefaceCache.get(key);
        if (cached != null) {
            callback.onResult(new FontResult(cached));
            return cached;
        }

        final Consumer<FontResult> wrappedCallback = new Consumer<FontResult>() {
            @Override
            public void accept(FontResult result) {
                // Wraps the callback so that a null result reaches it as a -3 failure.
                if (result == null) {
                    result = new FontResult(-3);
                }

                callback.onResult(result);
            }
        };

        // If someone else has already requested the font, then we wait on them instead.
        synchronized (lock) {
            ArrayList<Consumer<FontResult>> pendingCallbacks = pendingRequests.get(key);
            // A load for this key is already running, so this caller is queued and receives that
            // load's result.
            if (pendingCallbacks != null) {
                pendingCallbacks.add(wrappedCallback);
                return null;
            }

            pendingCallbacks = new ArrayList<>();
            pendingCallbacks.add(wrappedCallback);

            pendingRequests.put(key, pendingCallbacks);
        }

        Callable<FontResult> fetchFont = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                try {
                    return loadTypeface(key, context, request, style);
                } catch (Throwable t) {
                    // Any throwable from the load becomes -3, so the waiting callbacks still get a
                    // result.
                    return new FontResult(-3);
                }
            }
        };

        Consumer<FontResult> notifyCallbacks = new Consumer<FontResult>() {
            @Override
            public void accept(FontResult result) {
                ArrayList<Consumer<FontResult>> pending;

                synchronized (lock) {
                    pending = pendingRequests.get(key);
                    if (pending == null) {
                        return;
                    }

                    // The entry is removed under the lock, but the callbacks run after the lock is
                    // released. A request arriving after removal starts a new load or hits the
                    // cache.
                    pendingRequests.remove(key);
                }

                for (int i = 0; i < pending.size(); i++) {
                    pending.get(i).accept(result);
                }
            }
        };

        // A null executor falls back to the shared pool.
        ExecutorHelper.executeAsync(executor == null ? TypefaceLoader.executor : executor, fetchFont,
                notifyCallbacks);

        return null;
    }

    /**
     * @param timeoutMs -1 loads the font on the calling thread. Otherwise the maximum time to wait in milliseconds.
     */
    public static Typeface requestTypefaceSync(final Context context,
                                               final FontRequest request,
                                               final FontResultCallback callback,
                                               final int style, int timeoutMs) {
        final String key = createCacheKey(request, style);

        // The font was already cached.
        Typeface cached = typefaceCache.get(key);
        if (cached != null) {
            callback.onResult(new FontResult(cached));
            return cached;
        }


        // A timeout of -1 means the font is loaded on the calling thread, with no executor and no
        // timeout.
        if (timeoutMs == -1) {
            FontResult result = loadTypeface(key, context, request, style);
            callback.onResult(result);
            return result.typeface;
        }

        Callable<FontResult> fetchFont = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                return loadTypeface(key, context, request, style);
            }
        };

        try {
            // Uses the shared pool, not a caller-supplied executor, and does not join a pending
            // asynchronous load for the same key.
            FontResult result = ExecutorHelper.getWithTimeout(executor, fetchFont, timeoutMs);
            callback.onResult(result);
            return result.typeface;
        } catch (InterruptedException ignored) {
            // Interruption is reported as -3, and no typeface is returned.
            callback.onResult(new FontResult(-3));
            return null;
        }
    }

    public static String createCacheKey(FontRequest request, int style) {
        // For identifier q and style 2, the key is q-2.
        return request.getIdentifier() + "-" + style;
    }
}
