package log;

/**
 * Interface de logging
 */

public interface Logger2
{

    /**
     * Log d'erreur
     */
    int error(String TAG, String message) ;
    
    /**
     * Log d'info
     */
    int info(String TAG, String message) ;
    
    /**
     * Log de warning
     */
    int warn(String TAG, String message) ;
    
	/**
	 * Log d'erreur
	 */
	int errorWithThrowable(String TAG, String message, Throwable t) ;
	
	/**
	 * Log de warning
	 */
	int warnWithThrowable(String TAG, String message, Throwable t) ;

}
