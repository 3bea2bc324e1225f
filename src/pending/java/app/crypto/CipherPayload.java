/*
 * Carries the cipher text, plain text and algorithm that an Encryptor or Decryptor works on. Both
 * byte arrays pass through ByteArrays.copy on every read and write. The algorithm starts as
 * UNKNOWN until setCipherAlg is called, and its transformation string is what both cipher classes
 * request.
 */
package app.crypto;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

import arrays.ByteArrays;

/**
 * <p>
 * Represents the payload for decrypting and encrypting data
 * </p>
 *
 */
public class CipherPayload {
    public byte[] cipherData;
    public byte[] plainData;
    public CipherAlg cipherAlg = CipherAlg.UNKNOWN;

    public CipherAlg getCipherAlg() {
        return cipherAlg;
    }

    public byte[] getCipherData() {
        return ByteArrays.copy(cipherData);
    }

    public byte[] getPlainData() {
        return ByteArrays.copy(plainData);
    }

    public void setCipherAlg(CipherAlg cipherAlg) {
        this.cipherAlg = cipherAlg;
    }

    public void setCipherData(byte[] cipherData) {
        this.cipherData = ByteArrays.copy(cipherData);
    }

    public void setPlainData(byte[] plainData) {
        this.plainData = ByteArrays.copy(plainData);
    }
}
