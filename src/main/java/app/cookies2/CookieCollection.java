/*
 * Declares an iterable group of OkHttp cookies that also takes bulk additions.
 */
package app.cookies2;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCollection extends Iterable<Cookie> {

    void addAll(Collection<Cookie> cookies);
}
