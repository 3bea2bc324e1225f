/*
 * Encrypts in the same chained way as Decryptor: from stores the plain bytes in the shared
 * payload, and to runs encrypt, then reads the cipher text back out of that payload. Key and
 * parameters are fixed at construction, while the algorithm comes from the payload at each call.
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

import arrays.ByteArrays;

/**
 * <p>
 * Encrypts data using a provided key
 * </p>
 *
 */
public class Encryptor implements Encoder {
    public final Key key;
    public final CipherPayload payload;
    public final AlgorithmParameterSpec params;

    public Encryptor(Key key, CipherPayload payload, AlgorithmParameterSpec params) {
        this.key = key;
        this.params = params;
        this.payload = payload;
    }

    @Override
    public Encryptor from(byte[] plainData) throws CryptoException {
        payload.setPlainData(ByteArrays.copy(plainData));
        return this;
    }

    @Override
    public byte[] to() throws CryptoException {
        encrypt();
        return payload.getCipherData();
    }

    /**
     * Builds a new Cipher in encrypt mode on each call and writes the doFinal output into the
     * payload, so after success the payload holds both plain and cipher text. Checked JCE failures
     * become a CryptoException whose message starts with "Fail to encrypt: ".
     */
    public final void encrypt() throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(payload.getCipherAlg().getTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, key, params);
            payload.setCipherData(cipher.doFinal(payload.getPlainData()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
            throw new CryptoException("Fail to encrypt: " + e.getMessage());
        }
    }

}
