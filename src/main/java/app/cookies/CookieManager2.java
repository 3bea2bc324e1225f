package app.cookies;

import android.content.Context;

import app.cookies2.CookieJarStore;
import app.cookies3.PreferenceCookieStore;

/**
 * Gestionnaire des cookies.
 */
public class CookieManager2 {

  /**
   * Instance du singleton.
   */
  public static CookieManager2 instance;

  /**
   * Le Cookie Jar.
   */
  public PersistentCookieJar cookieJar = null;

  /**
   * Contexte.
   */
  public Context context;

  /**
   * Création du CookieManager.
   *
   * @param context Contexte.
   */
  public CookieManager2(Context context) {

    this.context = context;
    // The jar loads the stored cookies at construction, so building the manager reads preferences
    // at once.
    this.cookieJar = new PersistentCookieJar(new CookieJarStore(), new PreferenceCookieStore(getContext()));
  }

  /**
   * Instance par defaut.
   */
  public static synchronized CookieManager2 getInstance(Context context) {
    // Only the first caller's context is kept; later contexts are ignored once the instance
    // exists.
    if (instance == null) {
      instance = new CookieManager2(context);
    }
    return instance;
  }

  /**
   * @return Context.
   */
  public final Context getContext() {
    return context;
  }

  public PersistentCookieJar getCookieJar() {
    return cookieJar;
  }
}
