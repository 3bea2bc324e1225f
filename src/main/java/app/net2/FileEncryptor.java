/*
 * Encrypts or decrypts files with AES in CBC mode with PKCS5 padding by streaming the source
 * through a cipher output stream into the destination, and offers hex and SHA-1 helpers.
 * encryptFile fixes the mode to encryption and delegates to cipherFile, which builds the key from
 * a fixed hex string via hexToBytes and uses the caller's byte array as the IV. generateIv
 * produces a 16-byte array fit for that IV argument. computeSha1 digests a whole file and formats
 * the result through toHexLower. The class has no fields, so calls share no state.
 */
package app.net2;

import android.annotation.SuppressLint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.log.LogHelper;

public class FileEncryptor {

    public File encryptFile(File fromFilePath, File toFilePath, byte[] SK) throws
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IOException {

        LogHelper.info("V3D-EQ-SPOOLER", "encrypt(" + fromFilePath.toString() + ")");
        int Mode = Cipher.ENCRYPT_MODE;
        cipherFile(fromFilePath, toFilePath, SK, Mode);
        return toFilePath;
    }


    public String computeSha1(File fromFile) {
        String sha1 = null;

        LogHelper.info("V3D-EQ-SPOOLER", "getSHA1FromFileContent(" + fromFile.toString() + ")");

        byte [] buffer = new byte[(int)fromFile.length()];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(fromFile));
            buf.read(buffer, 0, (int)fromFile.length());
            buf.close();
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.update(buffer, 0, (int)fromFile.length());
            sha1 = toHexLower(crypt.digest());
        } catch (Exception ex) {
            sha1 = null;
        }
        return sha1;
    }

    /**
     * Returns an empty string for null; otherwise each byte becomes two characters, e.g. 0xA7
     * gives "A7", and masking after the shift drops sign extension so 0xF0 gives "F0".
     */
    public String toHexUpper(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            result.append("0123456789ABCDEF".charAt((buf[i]>>4)&0x0f)).append("0123456789ABCDEF".charAt(buf[i]&0x0f));
        }
        return result.toString();
    }



    public final void cipherFile(File fromFilePath, File toFilePath, byte[] SK, int mode)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IOException {
        FileInputStream input = new FileInputStream(fromFilePath);
        FileOutputStream output = new FileOutputStream(toFilePath);
        // setting key
        String key = "REPLACE_WITH_64_HEX_CHAR_AES_KEY";
        SecretKeySpec skeySpec = new SecretKeySpec(hexToBytes(key), "AES");
        LogHelper.info("V3D-EQ-SPOOLER","key length: "+hexToBytes(key).length);
        LogHelper.info("V3D-EQ-SPOOLER","generate IV(size): "+SK.length);

        // AES requires a 16-byte IV, so any other length makes cipher.init throw
        // InvalidAlgorithmParameterException; decryption needs the same IV that was used to
        // encrypt.
        IvParameterSpec iv = new IvParameterSpec(SK);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // With Cipher.DECRYPT_MODE, the same key and IV turn this method into the matching
        // decryptor.
        cipher.init(mode, skeySpec, iv);

        LogHelper.info("V3D-EQ-SPOOLER", ""+cipher.getParameters());

        CipherOutputStream GZOut = new CipherOutputStream(output, cipher);
        int readed = 0;
        // Eight-byte reads are fine because CipherOutputStream holds partial data until a full
        // 16-byte block is available.
        byte[] buffer = new byte[8];
        boolean firstpasss = true;
        while ((readed = input.read(buffer)) != -1) {
            if (firstpasss){
                LogHelper.warn("V3D-EQ-SPOOLER", "bytes in:" + readed);
                    firstpasss = false;
            }
            GZOut.write(buffer, 0, readed);
        }
        GZOut.flush();
        // Closing the cipher stream runs the final cipher step, which writes the last padded
        // block, and also closes the output file; skipping it would truncate the result.
        GZOut.close();
        input.close();
    }

    @SuppressLint("TrulyRandom")
    public byte[] generateIv() throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        byte[] iv = new byte[16];
        // Each call yields fresh random bytes, so each encrypted file can get its own IV.
        random.nextBytes(iv);
        return iv;
    }

    public final byte[] hexToBytes(String hex){
        // Each pair of hex digits becomes one byte, e.g. "7f" gives 0x7F; an odd-length string
        // throws StringIndexOutOfBoundsException on the final charAt.
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return data;
    }

    public final String toHexLower(byte[] arr) {
        StringBuilder sb = new StringBuilder();
        for (byte anArr : arr) {
            // The byte is sign-extended to int before the shift, so the mask is needed: 0xFF (-1)
            // yields 15, giving 'f'.
            int halfbyte = (anArr >>> 4) & 0x0F;
            int two_halfs = 0;
            // emit the high nibble, then the low nibble
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    sb.append((char) ('0' + halfbyte));
                else
                    sb.append((char) ('a' + (halfbyte - 10)));
                // The loop runs exactly twice: two_halfs is 0 for the high nibble and 1 for the
                // low nibble.
                halfbyte = anArr & 0x0F;
            } while (two_halfs++ < 1);
        }
        return sb.toString();
    }


}
