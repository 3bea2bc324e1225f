/*
 * Wraps an OkHttp Cookie so that equality and hashing use only its identity: name, domain, path,
 * secure and hostOnly. The value and expiry are ignored. Two cookies that differ only in value are
 * therefore equal, which is how PersistentCookieStore replaces an old cookie with a newer one.
 */
package app.cookies4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class CookieWrapper
{
    public Cookie cookie;

    public CookieWrapper(Cookie cookie)
    {
        this.cookie = cookie;
    }

    /**
     * Keeps the collection's iteration order; the list is sized to the input up front.
     */
    public static List<CookieWrapper> wrapCookies(Collection<Cookie> cookies)
    {
        List<CookieWrapper> out = new ArrayList<>(cookies.size());

        for (Cookie cookie : cookies)
        {
            out.add(new CookieWrapper(cookie));
        }

        return out;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Any non-wrapper argument, null included, is unequal.
        if (!(obj instanceof CookieWrapper))
        {
            return false;
        }

        CookieWrapper that = (CookieWrapper) obj;
        return that.cookie.name().equals(this.cookie.name()) &&
                that.cookie.domain().equals(this.cookie.domain()) &&
                that.cookie.path().equals(this.cookie.path()) &&
                that.cookie.secure() == this.cookie.secure() &&
                that.cookie.hostOnly() == this.cookie.hostOnly();
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields that equals compares, keeping equal wrappers in the same hash
        // bucket; secure and hostOnly add 0 when true and 1 when false.
        int hash = 17;

        hash = 31 * hash + this.cookie.name().hashCode();
        hash = 31 * hash + this.cookie.domain().hashCode();
        hash = 31 * hash + this.cookie.path().hashCode();
        hash = 31 * hash + (this.cookie.secure() ? 0 : 1);
        hash = 31 * hash + (this.cookie.hostOnly() ? 0 : 1);

        return hash;
    }

    public Cookie getCookie()
    {
        return this.cookie;
    }
}
