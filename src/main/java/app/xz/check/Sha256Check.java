/*
 * Feeds data into a SHA-256 MessageDigest and returns the 32-byte digest from finish, then resets
 * it. The constructor throws NoSuchAlgorithmException when the platform lacks SHA-256.
 */
package app.xz.check;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Check extends Check {
    public final MessageDigest digest;

    public Sha256Check()
            throws NoSuchAlgorithmException
    {
        this.name = "SHA-256";
        this.checkId = 32;
        this.digest = MessageDigest.getInstance("SHA-256");
    }

    @Override
    public void updateRange(byte[] buf, int off, int len)
    {
        this.digest.update(buf, off, len);
    }

    @Override
    public byte[] finish()
    {
        byte[] result = this.digest.digest();
        this.digest.reset();
        return result;
    }
}
