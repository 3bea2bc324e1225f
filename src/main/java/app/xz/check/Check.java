/*
 * Abstract integrity check with a factory that maps numeric check IDs to CRC32, CRC64, SHA-256 or
 * no-op implementations. Callers feed data through updateRange or updateAll and then call finish
 * for the check bytes. The stateful subclasses reset inside finish, so one instance can serve the
 * next block.
 */
package app.xz.check;

import java.security.NoSuchAlgorithmException;

import org.tukaani.xz.UnsupportedOptionsException;

public abstract class Check {
    public String getName()
    {
        return this.name;
    }

    public int getCheckId()
    {
        return this.checkId;
    }

    /**
     * IDs other than 0, 1, 4 and 10 throw. For 10, a missing SHA-256 provider is swallowed and
     * also ends in the exception.
     */
    public static Check forId(int checkId) throws UnsupportedOptionsException
    {
        switch (checkId) {
            case 0:
                return new NoneCheck();
            case 1:
                return new Crc32Check();
            case 4:
                return new Crc64Check();
            case 10:
                try {
                    return new Sha256Check();
                } catch (NoSuchAlgorithmException e) {}
        }
        throw new UnsupportedOptionsException("Unsupported Check ID " + checkId);
    }

    public void updateAll(byte[] buf)
    {
        updateRange(buf, 0, buf.length);
    }

    public abstract void updateRange(byte[] buf, int off, int len);

    public abstract byte[] finish();

    public String name;
    public int checkId;
}
