/*
 * Holds the user and password bytes that gateway digest authentication reads.
 */
package gateway;

public class DigestCredentials {
	public static final byte[] userBytes = "DIGEST_USER_PLACEHOLDER".getBytes();
	public static final byte[] passwordBytes = "DIGEST_PASSWORD_PLACEHOLDER".getBytes();
}
