/*
 * Keeps cookies in an in-memory hash set of CookieWrapper, so each cookie identity (name, domain,
 * path, secure, hostOnly) appears at most once. Iteration unwraps the stored cookies.
 */
package app.cookies4;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

public class PersistentCookieStore implements CookieStore
{
    public Set<CookieWrapper> cookies = new HashSet<>();

    @Override
    public void addAll(Collection<Cookie> cookies)
    {
        // HashSet.add does not replace an equal element, so removing first lets the newer cookie
        // win. For example, an old session=a followed by session=b with the same domain and path
        // leaves only b.
        for (CookieWrapper cookie : CookieWrapper.wrapCookies(cookies))
        {
            this.cookies.remove(cookie);
            this.cookies.add(cookie);
        }
    }

    @Override
    public void clear()
    {
        this.cookies.clear();

    }

    @Override
    public Iterator<Cookie> iterator()
    {
        return new CookieIterator();
    }

    /**
     * Removing through this iterator removes from the store; changing the set in any other way
     * during iteration makes the HashSet iterator fail fast.
     */
    public class CookieIterator implements Iterator<Cookie>
    {

        public Iterator<CookieWrapper> iterator;

        public CookieIterator()
        {
            this.iterator = PersistentCookieStore.this.cookies.iterator();
        }

        @Override
        public Cookie next()
        {
            return this.iterator.next().getCookie();
        }

        @Override
        public boolean hasNext()
        {
            return this.iterator.hasNext();
        }

        @Override
        public void remove()
        {
            this.iterator.remove();
        }
    }
}
