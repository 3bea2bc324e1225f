package persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Where the cookie jar keeps its persistent cookies between two runs of the process.
 */
public interface CookiePreferences {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
