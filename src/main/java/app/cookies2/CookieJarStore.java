/*
 * Stores OkHttp cookies in a hash set of wrappers whose identity is name, domain, path and the
 * secure and host-only flags, so adding a cookie replaces any stored one with the same identity.
 * Iteration unwraps each wrapper back to its cookie, and removing through the iterator deletes
 * from the backing set.
 */
package app.cookies2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

public class CookieJarStore implements CookieCollection {

    public Set<CookieWrapper> wrappers = new HashSet<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        for (final CookieWrapper cookie : CookieWrapper.wrapAll(cookies)) {
            wrappers.remove(cookie); // Equals ignores the value; add-after-remove results in updated value.
            wrappers.add(cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return new CookieIterator();
    }

    public class CookieIterator implements Iterator<Cookie> {

        /**
         * Taken from the live set when iterator() is called, so adding to the store while this
         * iterator is in use makes HashSet's iterator fail on its next step.
         */
        public Iterator<CookieWrapper> wrapperIterator = wrappers.iterator();

        @Override
        public boolean hasNext() {
            return wrapperIterator.hasNext();
        }

        @Override
        public Cookie next() {
            return wrapperIterator.next().getCookie();
        }

        @Override
        public void remove() {
            wrapperIterator.remove();
        }
    }
}
