package app.cookies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import app.cookies2.CookieCollection;
import app.cookies3.CookieStore;

/**
 * CookieJar 'persistant'.
 * <ul>
 *     <li>Les nouveaux cookies renvoyés par les réponses des requêtes sont sauvegardés.</li>
 *     <li>A chaque requête faite, les cookies éligibles sont ajoutés à la requête et renvoyés en fonction
 *     des critères standard (expiration, protocole, hôte, chemin).</li>
 *     <li>Les cookies persistants sont envoyés vers le {@link CookieStore} pour être sauvegardés.</li>
 *     <li>Si un cookie est expiré, il est supprimé.</li>
 * </ul>
 */
public class PersistentCookieJar implements CookieJar {

  /**
   * Stores cookies: with possibility of long term persistence
   */
  public CookieStore storage;

  /**
   * Currently available cookies.
   */
  public CookieCollection cookies;

  /**
   * Constructeur.
   *
   * @param cookies Collection de cookies utilisée pendant tout le déroulement du CookieJar.
   * @param persistentCache Stockage persistant utilisé pour charger les données du CookieJar au début du processus.
   */
  public PersistentCookieJar(CookieCollection cookies, CookieStore persistentCache) {
    // The collection passed in is kept and shared for the jar's whole life; persisted cookies are
    // merged into it right away.
    this.cookies = cookies;
    this.storage = persistentCache;

    //Load previous cookie information into the cookies collection
    cookies.addAll(persistentCache.loadAll());
  }

  /**
   * Transforme la liste de cookies en une autre liste ne contenant
   * QUE les cookies persistants.
   *
   * @param cookies Liste de cookies.
   * @return Liste de cookies persistants.
   */
  public static List<Cookie> filterPersistent(List<Cookie> cookies) {
    // Returns a new list; the input is not modified. An empty input gives an empty list.
    List<Cookie> persistentCookies = new ArrayList<>();
    for (Cookie cookie : cookies) {
      if (cookie.persistent()) {
        persistentCookies.add(cookie);
      }
    }
    return persistentCookies;
  }

  @Override
  public synchronized List<Cookie> loadForRequest(HttpUrl url) {
    // Expired cookies are collected so the store can drop them in one call after the loop.
    List<Cookie> removedCookies = new ArrayList<>();
    List<Cookie> matchingCookies = new ArrayList<>();

    // Release the cookies that already expired and put the others in the matchingCookies list
    for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
      Cookie currentCookie = it.next();
      // Expiry is checked before matching, so an expired cookie is never sent, even for a matching
      // URL.
      if (isExpired(currentCookie)) {
        removedCookies.add(currentCookie);
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // collection.
        it.remove();
        new StringBuilder().append("loadForRequest : suppression du cookie : ").append(currentCookie);
      } else if (currentCookie.matches(url)) {
        matchingCookies.add(currentCookie);
      }
    }

    // Runs on every request, even when nothing expired, so removeAll must accept an empty list.
    storage.removeAll(removedCookies);

    return matchingCookies;
  }

  @Override
  public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    // Every cookie goes into the in-memory collection, session cookies included; only persistent
    // ones reach the store.
    this.cookies.addAll(cookies);
    storage.saveAll(filterPersistent(cookies));
  }

  public static boolean isExpired(Cookie cookie) {
    // Strictly less than: a cookie whose expiry equals the current millisecond is still treated as
    // valid.
    return cookie.expiresAt() < System.currentTimeMillis();
  }
}
