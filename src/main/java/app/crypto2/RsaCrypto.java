package app.crypto2;

import android.content.Context;
import android.util.Base64;

import com.orange.orangeetmoi.R;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the position sent with a measure under the measurement server's RSA public key
 * (resource measure_rsa_public_key, X.509 in Base64); the result is Base64 without line breaks.
 */
public final class RsaCrypto {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static Context context;

    private RsaCrypto() {
    }

    public static void setContext(Context pContext) {
        context = pContext != null ? pContext.getApplicationContext() : null;
    }

    /**
     * Throws IllegalStateException when no context was set or the text cannot be encrypted, so no
     * clear position is sent in its place.
     */
    public static String encrypt(String text) {
        if (context == null || text == null) {
            throw new IllegalStateException("Nothing to encrypt or no context");
        }
        try {
            byte[] keyBytes = Base64.decode(context.getString(R.string.measure_rsa_public_key), Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
