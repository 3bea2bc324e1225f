/*
 * Keeps one RSA key pair under the alias NsruWas_key in the Android keystore and returns its
 * public key as a percent-encoded PEM string. getPublicKeyString loads the pair, or creates it
 * when missing; loadPublicKey also sets the shared static cipher, so getCipher returns null until
 * a key has been loaded. getPrivateKey reads the private half of the same entry.
 */
package com.orange.authentication.manager.ui.fragment.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

@TargetApi(Build.VERSION_CODES.M)
public class NsruKeyStore {

    /**
     * Holds an RSA/ECB/PKCS1Padding instance, set each time loadPublicKey finds the key; it is not
     * initialized with any key here.
     */
    protected static Cipher cipher;

    /**
     * Returns the encoded PEM text, or null when any step throws.
     */
    public static String getPublicKeyString(Context pActivity)
    {
        String result = null;

        try{			 

            RSAPublicKey publicKey = loadPublicKey(); 
            String publicKeyBase64 = encodePublicKey(publicKey);

            // With no usable key yet, a 2048-bit pair is generated whose self-signed certificate
            // is valid from now for one year, and it is then read back.
            if( publicKeyBase64==null ) 
            {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);

                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(pActivity)
                        .setAlias("NsruWas_key")
                        .setKeyType("RSA")
                        .setKeySize(2048)
                        .setSubject(new X500Principal("CN = com.orange.authentication.sdk.nsrucreationkey"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();

                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                kpg.initialize(spec);
                // The keystore stores the generated pair itself, so the return value is not
                // needed; the public key is reloaded from the entry below.
                kpg.generateKeyPair();

                publicKey = loadPublicKey();
                publicKeyBase64 = encodePublicKey(publicKey);
            }

            // Base64.DEFAULT output already ends with a newline, so the END line starts on its own
            // line.
            StringBuilder sb = new StringBuilder();
            sb.append("-----BEGIN PUBLIC KEY-----\n");
            sb.append(publicKeyBase64);
            sb.append("-----END PUBLIC KEY-----");

            String tmpResult = sb.toString();
            // Uri.encode escapes everything except letters, digits and _-!.~'()*, so newlines
            // become %0A and + / = become %2B %2F %3D.
            result = Uri.encode(tmpResult);

            // The chain then percent-encodes the characters Uri.encode left alone; for example,
            // each dash in the PEM header becomes %2D. It runs after Uri.encode so the % signs it
            // adds are not encoded again.
            result = result.replaceAll("\\*",	"%2A");
            result = result.replaceAll("\\+",	"%2B");
            result = result.replaceAll("\\-", 	"%2D");
            result = result.replaceAll("\\=",	"%3D");
            result = result.replaceAll("\\_",	"%5F");
            result = result.replaceAll("\\~",	"%7E");
            result = result.replaceAll("\\$",	"%24");
            result = result.replaceAll("\\.", 	"%2E");
            result = result.replaceAll("\\,", 	"%2C");
            result = result.replaceAll("\\?", 	"%3F");
            result = result.replaceAll("\\!", 	"%21");
            result = result.replaceAll("\\'", 	"%27");
            result = result.replaceAll("\\-", 	"%2D");
            result = result.replaceAll("\\/", 	"%2F");
            result = result.replaceAll("\\:", 	"%3A");
            result = result.replaceAll("\\;", 	"%3B");
            result = result.replaceAll("\\(", 	"%28");
            result = result.replaceAll("\\)", 	"%29");
            result = result.replaceAll("\\&", 	"%26");
            result = result.replaceAll("\\@", 	"%40");

        } catch( Exception e )
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to initialize RSA keys:");
            sb.append(e.getMessage());
            try
            {
                // Removing the entry means the next call finds no key and generates a fresh pair;
                // result stays null either way.
                deleteKey();
            } catch( Exception e2 )
            {
                sb = new StringBuilder();
                sb.append("Unable to remove RSA key from keystore:");
                sb.append(e2.getMessage());
            }
        }

        return result;
    }

    /**
     * Converts the key to its X.509 SubjectPublicKeyInfo bytes and Base64-encodes them with line
     * wrapping; returns null if the key factory cannot produce that spec.
     */
    private static String encodePublicKey(RSAPublicKey publicKey) {

        String base64PublicKey = null;

        try
        {
            X509EncodedKeySpec x509EncodedKeySpec;
            KeyFactory fact = KeyFactory.getInstance("RSA");
            x509EncodedKeySpec = fact.getKeySpec(publicKey, X509EncodedKeySpec.class);
            base64PublicKey = Base64.encodeToString(x509EncodedKeySpec.getEncoded(),Base64.DEFAULT);
        } catch (GeneralSecurityException e)
        {
            e.printStackTrace();
        }

        return base64PublicKey;
    }

    public static Cipher getCipher() {
        return cipher;
    }

    /**
     * Returns the private half of the alias entry, or null when that entry does not exist yet, as
     * before the first getPublicKeyString call.
     */
    public static PrivateKey getPrivateKey() throws Exception
    {
        PrivateKey privateKey  = null;

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        if (keyStore != null) {

            keyStore.load(null);

            keyStore.load(null);

            KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("NsruWas_key", null);

            if( keyEntry!=null ) {
                privateKey = keyEntry.getPrivateKey();
            }
        }

        return privateKey;
    }

    /**
     * Reads the certificate of the alias entry and returns its public key, or null when the entry
     * or its certificate is absent.
     */
    private static RSAPublicKey loadPublicKey() throws Exception
    {
        RSAPublicKey publicKey = null;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        if( keyStore!=null ) {

            keyStore.load(null);

            KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("NsruWas_key", null);

            if (keyEntry != null && keyEntry.getCertificate() != null) {

                publicKey = (RSAPublicKey) keyEntry.getCertificate().getPublicKey();
            }
        }

        if (publicKey != null) {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        }

        return publicKey;
    }

    private static void deleteKey() throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        if( keyStore!=null ) {
            keyStore.load(null);
            keyStore.deleteEntry("NsruWas_key");
        }
    }
}
