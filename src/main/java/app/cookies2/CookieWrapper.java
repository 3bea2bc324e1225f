/*
 * Wraps an OkHttp cookie so that equality and hashing use only its name, domain, path, secure flag
 * and host-only flag. Value, expiry and the persistent bit are left out, so a hash set treats a
 * newer cookie with the same identity as the same entry and can swap it in.
 */
package app.cookies2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class CookieWrapper {

    public Cookie cookie;

    public CookieWrapper(Cookie cookie) {
        this.cookie = cookie;
    }


    /**
     * Builds a list sized to the input with one new wrapper per cookie in iteration order;
     * duplicates are kept, since no set is involved yet.
     */
    public static List<CookieWrapper> wrapAll(Collection<Cookie> cookies) {
        final List<CookieWrapper> wrappers = new ArrayList<>(cookies.size());

        for (final Cookie cookie : cookies) {
            wrappers.add(new CookieWrapper(cookie));
        }

        return wrappers;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument also fails the instanceof test and yields false.
        if (!(o instanceof CookieWrapper)) {
            return false;
        }

        final CookieWrapper that = (CookieWrapper) o;

        // Ignore the persistent bit.
        return that.cookie.name().equals(cookie.name())
                && that.cookie.domain().equals(cookie.domain())
                && that.cookie.path().equals(cookie.path())
                && that.cookie.secure() == cookie.secure()
                && that.cookie.hostOnly() == cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, using the usual 31 multiplier, so equal
        // wrappers always hash equally; each flag adds 0 when true and 1 when false.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }

    public Cookie getCookie() {
        return cookie;
    }
}
