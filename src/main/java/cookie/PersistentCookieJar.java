package cookie;

import android.text.TextUtils;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.cookies4.CookieStore;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import persistence.CookiePreferences;

/**
 * Cookie jar qui garde les cookies dans un {@link CookieStore} et persiste les cookies persistants
 */

public class PersistentCookieJar implements CookieJar
{

	public CookieStore cookieStore;
	public CookiePreferences preferences;

	
	/**
	 * Charge dans le store les cookies deja persistes
	 */
	public PersistentCookieJar(CookieStore cookieStore, CookiePreferences	preferences)
	{
		
		// Both collaborators are kept as given; the constructor reads from preferences right away,
		// so it must not be null.
		this.cookieStore = cookieStore;
		this.preferences = preferences;

		// Les cookies a ajouter au store
		cookieStore.addAll(preferences.loadAll());
		
	}

	/**
	 * Ne garde que les cookies persistants
	 */
	public static List<Cookie> persistentCookies(List<Cookie> cookies)
	{
		// Session cookies are filtered out here; an empty input gives an empty list.
		List<Cookie> persistentCookies = new ArrayList<>();

		for (Cookie cookie : cookies)
		{
			if (cookie.persistent())
			{
				persistentCookies.add(cookie);
			}
		}
		return persistentCookies;
	}

	/**
	 * Ajoute les cookies recus au store et persiste les cookies persistants
	 */
	@Override
	synchronized public void saveFromResponse(HttpUrl url, List<Cookie> cookies)
	{
		
		// Every cookie goes to the in-memory store, but only the persistent ones reach the
		// preferences, so session cookies end with the process.
		cookieStore.addAll(cookies);
		preferences.saveAll( persistentCookies(cookies));
		
	}

	/**
	 * Retourne les cookies valides correspondant a l'url et supprime les cookies expires
	 */
	@Override
	synchronized public List<Cookie> loadForRequest(HttpUrl url)
	{

		List<Cookie> removedCookies = new ArrayList<Cookie>();
		List<Cookie> friendlyCookies = new ArrayList<Cookie>();

		// Removal goes through the iterator so the store can shrink while it is being walked.
		Iterator<Cookie> it = cookieStore.iterator();
		while (it.hasNext())
		{
			Cookie currentCookie = it.next();

			// Verifie si le cookie n'a pas expire
			if (isExpired(currentCookie))
			{
				// Detruit le cookie si il est expire
				removedCookies.add(currentCookie);
				it.remove();
				new StringBuilder().append("loadForRequest : suppression du cookie : ").append(currentCookie);
				
 			} else if (currentCookie.matches(url))
			{
				// Ajoute le cookie si il n'a pas expire et si l'url correspond a l'url du cookie
				friendlyCookies.add(currentCookie);
				
			}
			
		}

		// Supprime des shared prefs les cookies expires
		preferences.removeAll(removedCookies);

		return friendlyCookies;
	}

	/**
	 * Indique si le cookie a expire
	 */
	public static boolean isExpired(Cookie cookie) {
		
		// A cookie whose expiry equals the current millisecond still counts as valid; it is
		// expired only once its expiry is strictly earlier.
		return cookie.expiresAt() < System.currentTimeMillis();
		
	}

	/**
	 * Ajoute un nouveau cookie
	 */
	synchronized public void storeCookie(HttpCookie cookie)
	{
		new StringBuilder().append("storeCookieWassup : ").append(cookie);
		
		// A null cookie is ignored without any effect.
		if (null != cookie)
		{
			// Builder pour creer un nouveau cookie a l'aide des donnees du cookie passe en contexte
			okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder();
			
			// Ajout du nom de domaine associe au cookie
			String domain = cookie.getDomain();
			
			// Traite le domaine
			if ( TextUtils.isEmpty(domain))
			{
				domain = "operator.example" ;
			}
			else
				if ( domain.startsWith(".") && domain.length() >= 1)
				{
					// A leading dot is dropped, so ".example.org" becomes "example.org" before it
					// is passed to the builder.
					domain = domain.substring(1);
				}
			
			//  Recupere la duree de vie (en secondes) et calcule la date d'expiration (en millisecondes)
			long expiration = cookie.getMaxAge() * 1000L ;
			// Max-age is in seconds; for example a max-age of 3600 gives an expiry of now plus 3
			// 600 000 ms.
			expiration += new Date().getTime() ;
			
			// Recupere la liste des cookies stockes
			List<Cookie> oldListe = preferences.loadAll() ;
			
			// Mise a jour du store en ajoutant le nouveau cookie
			List<Cookie> listeCookies = null ;
			
			// Assemblage du cookie
			listeCookies = oldListe ;
			// The new cookie is appended to the list loaded from preferences, so that same list,
			// with the new cookie added, is written back below.
			listeCookies.add( (cookie.getMaxAge() < 0 ? builder : builder.expiresAt(expiration)).name( cookie.getName()).value(cookie.getValue()).domain(domain).build());
			
			// Mise a jour de la liste avec le nouveau cookie dedans
			cookieStore.addAll(listeCookies);
			
			// Mise a jour des shared prefs (cookies persistants seulement)
			preferences.saveAll( persistentCookies(listeCookies));
			
		}
		
	}

	/**
	 * Efface le prefs et le store
	 */
	synchronized public void clear()
	{
		// The store is emptied before the preferences, so both are empty once this returns.
		cookieStore.clear();
		preferences.clear();
	}
}
