/*
 * Decrypts a byte array with a JCE Cipher built from the payload's algorithm, a key and
 * parameters. Callers chain from(cipherData) then to(): from stores the bytes into the shared
 * payload, and to runs decrypt. decrypt makes a new Cipher on each call, initialises it for
 * decryption and returns the output of doFinal. Every checked JCE failure is rethrown as a
 * CryptoException carrying the original message.
 */
package app.crypto;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * <p>
 * Decrypts data using a provided key
 * </p>
 *
 */
public class Decryptor implements Decoder {

    public final CipherPayload payload;
    public final Key key;
    public final AlgorithmParameterSpec params;


    public Decryptor(Key key, CipherPayload payload, AlgorithmParameterSpec params) {
        this.key = key;
        this.params = params;
        this.payload = payload;
    }

    @Override
    public Decryptor from(byte[] cipherData) throws CryptoException {
        payload.setCipherData(cipherData);
        return this;
    }

    @Override
    public byte[] to() throws CryptoException {
        return decrypt();
    }

    public final byte[] decrypt() throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(payload.getCipherAlg().getTransformation());
            cipher.init(Cipher.DECRYPT_MODE, key, params);
            // Reads the cipher text through the payload getter, so bytes set either by from or
            // directly on the payload are used; the plain result is returned to the caller, not
            // stored in the payload.
            return cipher.doFinal(payload.getCipherData());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
            throw new CryptoException("Fail to decrypt: " + e.getMessage());
        }
    }

}
