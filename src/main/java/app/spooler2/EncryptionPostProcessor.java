/*
 * Post-processing step that encrypts a spooler file with FileEncryptor into outputDir with the
 * .kpi extension. Before encrypting, it records the SHA-1 of the plain file and its size and
 * generates a fresh IV. These travel in the returned SpoolerFile as name, length and type (the IV
 * as upper-case hex), tagged encryption.
 */
package app.spooler2;

import com.v3d.zalveren.internal.spooler.exceptions.SpoolerPostProcessingException;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import app.log.LogHelper;
import app.net2.FileEncryptor;
import app.net2.FileUtils;
import app.spooler.SpoolerFile;

public class EncryptionPostProcessor implements PostProcessor {

    private static final String TAG = "SpoolerFilePostProcessor";

    /**
     * Shared by all calls on this instance; each call still gets its own IV.
     */
    public final FileEncryptor cipher;

    public EncryptionPostProcessor() {
        this.cipher = new FileEncryptor();
    }

    @Override
    public SpoolerFile process(File outputDir, SpoolerFile spoolerFile) throws SpoolerPostProcessingException {
        LogHelper.verbose(TAG, "process Kpi Encryption, source file size : " + spoolerFile.file.length());
        try {
            // The hash and the size describe the unencrypted source, taken before encryptFile
            // writes the output.
            String hash = cipher.computeSha1(spoolerFile.file);

            String destFileName = FileUtils.getNameWithoutExtension(spoolerFile.file) + ".kpi";
            // A new IV is made for each file. Its hex form becomes the SpoolerFile type, so
            // whatever reads the .kpi file needs that value.
            byte[] iv = cipher.generateIv();
            String iv_hex = cipher.toHexUpper(iv);
            File destFile = new File(outputDir, destFileName);

            long fileSize = spoolerFile.file.length();
            cipher.encryptFile(spoolerFile.file, destFile, iv);
            LogHelper.info(TAG, "file " + destFileName + ", IV byte : " + new String(iv, "UTF-8") + ", IV hexa : " + iv_hex + ", Hash : " + hash + ", Size File : " + fileSize + " octets");

            LogHelper.verbose(TAG, "process Kpi Encryption, dest file size : " + fileSize);
            return SpoolerFile.toBuilder(spoolerFile)
                    .withFile(destFile)
                    .withType(iv_hex)
                    .withName(hash)
                    .withLength(fileSize)
                    .addTag(getStepName())
                    .build();
        } catch (NoSuchAlgorithmException | IOException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException e) {
            // Crypto setup and I/O failures all become SpoolerPostProcessingException without the
            // original cause.
            throw new SpoolerPostProcessingException();
        }
    }

    @Override
    public String getStepName() {
        return "encryption";
    }
}
