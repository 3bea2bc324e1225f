package cookie;

import android.content.Context;

import app.cookies4.PersistentCookieStore;
import persistence.SharedPreferencesCookiePersistor;

/**
 * Instancie et fournit l'instance unique de PersistentCookieJar
 */

public class CookieJarProvider 
{
    /**
     * One shared provider; the first context passed to getInstance is kept, and contexts passed in
     * later calls are ignored.
     */
    public static CookieJarProvider instance ;
    public Context context ;
    
    // Le cookie jar
    public PersistentCookieJar cookieJar = null ;

    /**
     * Constructeur
     */
    public CookieJarProvider( Context ctx)
    {
        // Valorisation du contexte
        context = ctx ;   
        
		// Creation du cookie jar
        cookieJar = new PersistentCookieJar(new PersistentCookieStore(), new SharedPreferencesCookiePersistor(getContext()) );	
	
    }

	/**
     * Instanciation de l'instance unique
     */
    public static synchronized CookieJarProvider getInstance( Context context)
    {
        // Creation is guarded by the synchronized method, so concurrent first calls still build
        // only one provider.
        if( instance == null)
        {
            instance = new CookieJarProvider( context) ;
        }
        
        return instance ;
    }
    
    /**
     * Recuperation du contexte
     */
    public final Context getContext()
    {
        return context ;
    }
    
    /**
     * Recuperation du cookie jar
     */
    public PersistentCookieJar getCookieJar()
    {
        return cookieJar ;
    }
    
}
