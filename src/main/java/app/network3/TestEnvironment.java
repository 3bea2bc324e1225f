package app.network3;

import android.content.Context;

/**
 * Application-provided measurement context.
 *
 * <p>Implementations supply the Android {@link Context} and request metadata
 * used by speed-test components.</p>
 */
public interface TestEnvironment
{

	/**
	 * The current android framework context
	 *
	 * @return android context
	 */
	Context getContext();

	/**
	 * Client identifier for each request
	 *
	 * @return the client id
	 */
	String getClientId();

	/**
	 * Unique id for the test
	 *
	 * @return the session id
	 */
	String getSessionId();

	/**
	 * Network name used by the test
	 *
	 * @return network name provided
	 *
	 */
	String getNetworkType();

	/**
	 * Platform name used by the test
	 *
	 * @return platform name provided
	 */
	String getPlatform();

	/**
	 * Option to enable debug logs
	 *
	 * @return true to enable the logs
	 */
	boolean isDebug();

	/**
	 * Returns the User-Agent applied to measurement requests.
	 *
	 * @return the User-Agent value
	 */
	String getUserAgent();

	/**
	 * Returns the current measurement configuration.
	 *
	 * @return the configuration of this environment
	 */
	SpeedTestConfig getConfig();

}
