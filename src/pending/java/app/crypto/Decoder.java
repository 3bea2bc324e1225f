package app.crypto;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * <p>
 * Represents the decoding actions for KFS data
 * </p>
 *
 */
public interface Decoder {
    /**
     * Sets the data to be decoded
     *
     * @param encoded - the data to be decoded
     * @return instance of decoder
     */
    Decoder from(byte[] encoded) throws CryptoException;

    /**
     * Returns the decoded bytes for data set earlier through from.
     */
    byte[] to() throws CryptoException;
}
