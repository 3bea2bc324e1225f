package app.crypto;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * <p>
 * Represents the encoding actions for KFS data
 * </p>
 *
 */
public interface Encoder {
    /**
     * Sets the data to be encoded
     *
     * @param decoded - the data to be encoded
     * @return instance of encoder
     */
    Encoder from(byte[] decoded) throws CryptoException;

    /**
     * Returns the encoded bytes for data set earlier through from.
     */
    byte[] to() throws CryptoException;
}
