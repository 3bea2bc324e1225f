/*
 * Encrypts and decrypts selected ContentValues fields with one AES/CBC/PKCS7 key held in the
 * Android keystore under the alias "Sso_key", which is generated on first use. Only "e", "m" and
 * "ss" are ciphered. Each is paired with a clear partner field ("f", "l" and "ff"), and the
 * partner's value plus the field name is the identifier that stores that field's IV: SsoParamStore
 * holds it for "e" and "m", WasParamStore for "ss". The encryption path (encryptValues,
 * putEncrypted, getCipher) saves a fresh IV, and the decryption path (decryptCursor,
 * decryptValues, getCipher) reloads it, so a value can only be decrypted after its encryption has
 * stored that IV. getKeyCodes supplies the character codes that KeyText XORs with its stored
 * codes.
 */
package app.sso;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApi;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Provide functionality to (de)cypher content value for context content provider exchanged with application sdk
 */
public class SsoCipher {

    /**
     * getKey returns null when the alias has no entry, and getCipher relies on that null to decide
     * it must generate the key; load(null) is required before the AndroidKeyStore can be read.
     */
    public static SecretKey loadSecretKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return (SecretKey) keyStore.getKey("Sso_key", null);
    }
    /**
     * The result holds only decrypted ciphered fields. Partner fields and other keys are not
     * copied, and a ciphered field whose partner is absent is dropped; null or empty input gives
     * an empty result. Example: {f:"p", e:"X"} decrypts "X" with the IV stored under "pe" and
     * returns {e:plain}.
     */
    static public ContentValues decryptValues(Context context, ContentValues values) {
        ContentValues valuesDecrypted = new ContentValues();

        if (values != null && values.size() > 0) {
            for (String key : values.keySet()) {
                String value = values.getAsString(key);
                String partnerValue = null;
                boolean isSso1 = false;
                // isSso1 picks the IV store: true for "e" and "m", false for "ss".
                if (key.equals("e")) {
                    partnerValue = values.getAsString("f");
                    isSso1=true;
                } else if (key.equals("m")) {
                    partnerValue = values.getAsString("l");
                    isSso1=true;
                } else if (key.equals("ss")) {
                    partnerValue = values.getAsString("ff");
                }
                // A failed decryption returns null from decryptString, and that null is still
                // stored under the key.
                if (partnerValue != null) {
                    String valueDecrypted = decryptString(getCipher(context, false, partnerValue + key, isSso1), value);
                    valuesDecrypted.put(key, valueDecrypted);
                }
            }
        }
        return valuesDecrypted;
    }
    /**
     * The UTF-8 bytes are encrypted in a single doFinal and returned as Base64 text; any
     * exception, including one from a null cipher or value, makes the result null.
     */
    public static String encryptString(Cipher c, String value) {
        String finalString = null;
        try {
            byte[] input = value.getBytes("UTF-8");
            // Base64.DEFAULT output may contain line breaks; decryptString decodes with the same
            // flag.
            byte[] base64a64 = (Base64.encode(c.doFinal(input, 0, input.length), Base64.DEFAULT));
            finalString = new String(base64a64, "UTF-8");
        } catch (Exception e) {
            e.getMessage();
        }
        return finalString;
    }
    /**
     * Reverses encryptString: Base64-decode, one doFinal, then UTF-8. A wrong IV or key usually
     * fails padding checks and gives null.
     */
    public static String decryptString(Cipher c, String value) {
        String finalString = null;
        try {
            byte[] input = Base64.decode(value.getBytes("UTF-8"), Base64.DEFAULT);
            byte[] finalBuffer = c.doFinal(input, 0, input.length);

            finalString = new String(finalBuffer, "UTF-8");
        } catch (Exception e) {
            new StringBuilder().append("no value to decypher:").append(e.getMessage());
        }
        return finalString;
    }

    /**
     * After deletion the next getCipher generates a new key, so nothing encrypted under the old
     * key can be decrypted.
     */
    public static void deleteKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        keyStore.deleteEntry("Sso_key");
    }
    /**
     * Acts only on a cursor with exactly one row, and only when at least one ciphered column ("e",
     * "m", "ss") exists. The decrypted values are attached as cursor extras, while the row data is
     * left as it was. The same cursor is returned in every case, including after an exception.
     */
    static public Cursor decryptCursor(Context context, Cursor c) {
        try {
            if (c != null && c.getCount() == 1) {
                Bundle bun = new Bundle();
                c.moveToFirst();
                ContentValues values = new ContentValues();
                boolean valid = false;

                // Partner columns are copied because decryptValues needs them to rebuild each IV
                // identifier.
                if (c.getColumnIndex("f") != -1) {
                    String value = c.getString(c.getColumnIndex("f"));
                    values.put("f", value);
                }
                if (c.getColumnIndex("e") != -1) {
                    String value = c.getString(c.getColumnIndex("e"));
                    values.put("e", value);
                    valid = true;
                }

                if (c.getColumnIndex("l") != -1) {
                    String value = c.getString(c.getColumnIndex("l"));
                    values.put("l", value);
                }

                if (c.getColumnIndex("m") != -1) {
                    String value = c.getString(c.getColumnIndex("m"));
                    values.put("m", value);
                    valid = true;

                }
                if (c.getColumnIndex("ff") != -1) {
                    String value = c.getString(c.getColumnIndex("ff"));
                    values.put("ff", value);
                }

                if (c.getColumnIndex("ss") != -1) {
                    String value = c.getString(c.getColumnIndex("ss"));
                    values.put("ss", value);
                    valid = true;
                }

                // A cursor that holds only partner columns has nothing to decrypt, so its extras
                // are not set.
                if (values.size() > 0 && valid) {

                    values = decryptValues(context, values);


                    for (String key : values.keySet()) {
                        String value = values.getAsString(key);
                        bun.putString(key, value);
                    }

                    // set cursor extras
                    c.setExtras(bun);
                }

            }
        } catch (Exception e) {
            e.getMessage();
        }

        return c;
    }

    /**
     * Every field is copied, and "e", "m" and "ss" are replaced by Base64 ciphertext. Partners
     * stay in clear so decryption can rebuild the IV identifier. A missing partner does not skip
     * the field: string concatenation turns it into "null" + field name, such as "nulle". Example:
     * {f:"p", e:"v"} becomes {f:"p", e:<cipher>} with the IV saved under "pe".
     */
    public static ContentValues encryptValues(Context context, ContentValues values) {
        ContentValues valuesEncrypted = new ContentValues();
        if (values != null && values.size() > 0) {

            for (String key : values.keySet()) {
                String value = values.getAsString(key);
                if (key.equals("e")) {
                    putEncrypted(context, valuesEncrypted, values.getAsString("f") + key, key, value, true);
                } else if (key.equals("m")) {
                    putEncrypted(context, valuesEncrypted, values.getAsString("l") + key, key, value, true);
                } else if (key.equals("ss")) {
                    putEncrypted(context, valuesEncrypted, values.getAsString("ff") + key, key, value, false);
                } else {
                    valuesEncrypted.put(key, value);
                }
            }
        }
        return valuesEncrypted;
    }

    /**
     * pkg is the IV identifier, not necessarily a package name. In encrypt mode each call stores a
     * new IV under pkg and overwrites the old one, so only the latest ciphertext for that
     * identifier stays decryptable. Decrypt mode reads that IV back. On any failure the method
     * returns null.
     */
    public static Cipher getCipher(Context context, boolean enc, String pkg, boolean isSso1) {
        Cipher c = null;
        byte[] iv = null;
        try {
            SecretKey key = null;
            key = loadSecretKey();
            if (key == null) {
                // The key is restricted to CBC with PKCS7 padding and needs no user
                // authentication, which lets the cipher work without a lock-screen prompt.
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

                keyGenerator.init(new KeyGenParameterSpec.Builder("Sso_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(false)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
                key = keyGenerator.generateKey();
            }
            if (enc) {
                c = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // No IV is passed, so the cipher creates its own, and getIV reads that IV for
                // storage.
                c.init(Cipher.ENCRYPT_MODE, key);

                if (isSso1) {
                    SsoParamStore.Companion.saveIv(context, pkg, c.getIV());
                } else {
                    WasParamStore.Companion.saveIv(context, pkg, c.getIV());
                }
            } else {
                // iv is assigned before anything that may throw afterwards, and the catch uses it
                // to decide whether to delete the key.
                if (isSso1) {
                iv = SsoParamStore.Companion.loadIv(context, pkg);
                }
                else {
                    iv = WasParamStore.Companion.loadIv(context, pkg);
                }


                IvParameterSpec ivspec = new IvParameterSpec(iv);
                c = Cipher.getInstance("AES/CBC/PKCS7Padding");

                c.init(Cipher.DECRYPT_MODE, key, ivspec);
            }
        } catch (Exception ex) {
            new StringBuilder().append("Unable to initialize cypher:").append(ex.getMessage());
            // A setup failure deletes this field's IV and, unless it is a decryption with no stored
            // IV, also the shared key, which makes every value encrypted earlier under that key
            // undecryptable; the method returns null.
            if (enc || iv != null) {
                // A failed key deletion is swallowed so that the IV cleanup below still runs.
                try {deleteKey();}catch(Exception ed){new StringBuilder().append("Unable to remove key from keystore:").append(ed.getMessage());}
            }
            if (isSso1) {
                SsoParamStore.Companion.deleteIv(context, pkg);
            }
            else {
                WasParamStore.Companion.deleteIv(context, pkg);
            }
            c = null;
        }

        return c;
    }

    /**
     * Stores the ciphertext under field. If getCipher failed, encryptString yields null and that
     * null is stored.
     */
    public static void putEncrypted(Context context, ContentValues valuesToEncrypt, String pkg, String field, String value, boolean isSso1) {
        Cipher c = getCipher(context, true, pkg, isSso1);
        try {
            String valueEncrypted = encryptString(c, value);
            valuesToEncrypt.put(field, valueEncrypted);
        } catch (Exception e) {
            e.getMessage();
            valuesToEncrypt.putNull(field);
        }
    }



    /**
     * Returns the first 44 characters of computeDigest's text, which matches the length of
     * KeyText.charCodes; the result is null if the digest is null.
     */
    static public int[] getKeyCodes() {
        // character codes of the Base64 text of the SHA-512 digest of the low level API class name

        int[] keyToUse = null;
        try {

            // SHA-512 gives 64 bytes, which Base64 encodes as 88 characters. Base64.DEFAULT wraps
            // lines at 76, so the first 44 characters contain no line break.
            String convertedStr = computeDigest();
            keyToUse = new int[44];
            for (int i = 0; i < 44; i++) {
                keyToUse[i] = convertedStr.charAt(i);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return keyToUse;
    }

    /**
     * Hashes the UTF-8 canonical name of the low level API class with SHA-512 and returns the
     * Base64 text, or null on failure. The input is constant, so the result is the same on every
     * call.
     */
    public static String computeDigest() {
        String realDigest = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] input = LowLevelAuthenticationApi.class.getCanonicalName().getBytes("UTF-8");
            md.update(input, 0, input.length);
            byte[] digest = md.digest();
            realDigest = new String(Base64.encode(digest, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            new StringBuilder().append("digest pb while getting:").append(e.getMessage());
        }

        return realDigest;


    }

}
