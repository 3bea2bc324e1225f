package connectivity;

/**
 * Interface to get the state of the connection
 * 
 */ 
public interface ConnectionListener {

	/**
	 * Connected
	 */
	void onConnected();

	/**
	 * Called when the connection is lost, with an int reason code for the disconnection.
	 */
	void onDisconnected(int reason);

}
