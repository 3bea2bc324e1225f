/*
 * Iterable collection of OkHttp cookies that supports bulk adding and clearing.
 */
package app.cookies4;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieStore extends Iterable<Cookie>
{
    void addAll(Collection<Cookie> cookies);

    void clear();
}
