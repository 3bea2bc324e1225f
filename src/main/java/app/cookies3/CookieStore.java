package app.cookies3;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Persistent storage of the cookie jar: what it saved is loaded again when the process starts.
 */
public interface CookieStore {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);
}
