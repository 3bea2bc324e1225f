/*
 * Post-processing step that LZ4-compresses a spooler file into outputDir with the .lz4 extension
 * and returns a SpoolerFile for the result, tagged compression. The source is copied in 2 KB reads
 * into an LZ4 block stream that uses the pure Java fast compressor and 64 KB blocks. Block
 * checksums come from ConstantChecksum, so each block carries the same fixed value rather than a
 * hash of its data. Any failure is reported as SpoolerPostProcessingException.
 */
package app.spooler2;

import com.v3d.zalveren.internal.spooler.exceptions.SpoolerPostProcessingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Checksum;

import net.jpountz.lz4.LZ4BlockOutputStream;
import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;

import app.log.LogHelper;
import app.net2.FileUtils;
import app.spooler.SpoolerFile;

public class CompressionPostProcessor implements PostProcessor {
    private static final String TAG = "SpoolerFilePostProcessor";
    @Override
    public String getStepName() {
        return "compression";
    }

    @Override
    public SpoolerFile process(File outPutDir, SpoolerFile spoolerFile) throws SpoolerPostProcessingException {
        LogHelper.verbose(TAG, "process Kpi Compression, source file size : " + spoolerFile.file.length());
        String filename = FileUtils.getNameWithoutExtension(spoolerFile.file);
        // For example, report.json becomes report.lz4 in outPutDir.
        String filenameCompression = filename + ".lz4";
        LogHelper.verbose(TAG, "filename: "+filename);
        LogHelper.verbose(TAG, "filenameCompressed: "+filenameCompression);
        File destFile = resolveFile(outPutDir, filenameCompression);
        LogHelper.verbose(TAG, "dest file: "+destFile.getPath());
        File compressedFile;

        try {
            LogHelper.verbose(TAG, "Start Processing Compression");
            compressedFile = compressFile(spoolerFile.file, destFile);
            return SpoolerFile.toBuilder(spoolerFile)
                    .withFile(compressedFile)
                    .addTag(getStepName())
                    .build();
        } catch (Exception e) {
            LogHelper.verbose(TAG, "Processing Compression error :"+e);
            throw new SpoolerPostProcessingException();
        }
    }

    public File compressFile(File sourceFiles, File destinationFile) throws Exception {
        
        // A 2048-byte read buffer. The LZ4 stream groups these writes into 65536-byte blocks, so
        // 32 full reads fill one block.
        byte[] buff = new byte[1024 * 2];

        LZ4BlockOutputStream lz4OuputStream = null;
        FileInputStream inputStream = null;
        try {
            LogHelper.verbose(TAG, "Start compressFile: ");


            // safeInstance selects the pure Java implementation, with no native code or Unsafe
            // access.
            LZ4Factory factory = LZ4Factory.safeInstance();
            LogHelper.verbose(TAG, "LZ4Factory safe instance");
            LZ4Compressor compressor = factory.fastCompressor();
            LogHelper.verbose(TAG, "LZ4Compressor fast compressor");


            // Fixed-value checksum instead of a computed one
            Checksum checksum = new ConstantChecksum();
            LogHelper.verbose(TAG, "FakeChecksum");

            // Blocks are 65536 bytes. A decoder that verifies block checksums must be given the
            // same fixed-value checksum. With syncFlush false, flush does not force out a partial
            // block; close writes the last one.
            lz4OuputStream = new LZ4BlockOutputStream(
                    new FileOutputStream(destinationFile),
                    65536,
                    compressor,
                    checksum,
                    // syncFlush disabled
                    false
            );
            LogHelper.verbose(TAG, "new LZ4BlockOutputStream");

            inputStream = new FileInputStream(sourceFiles);

            // Transfer bytes from in to out
            LogHelper.verbose(TAG, "start while");
            int len;
            // Stops at end of file, when read returns -1.
            while ((len = inputStream.read(buff)) > 0) {
                lz4OuputStream.write(buff, 0, len);
                LogHelper.verbose(TAG, "write buffer (buff:" + buff + ", len:" + len + ")");
            }
            LogHelper.verbose(TAG, "end while");
        } finally {
            // Input close errors are ignored. Output close errors are rethrown, because closing
            // the LZ4 stream writes the final block and end mark, and a failure there leaves the
            // file incomplete.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (lz4OuputStream != null) {
                try {
                    lz4OuputStream.close();
                } catch (IOException e) {
                    LogHelper.verbose(TAG, "error : " + e);
                    throw e;
                }
            }
        }
        // The size is read after close, so it includes the final block.
        LogHelper.verbose(TAG, "process Kpi Compression, dest file size : " + destinationFile.length());
        return destinationFile;
    }
    public File resolveFile(File outPutDir, String fileName) {
        return new File(outPutDir, fileName);
    }

    /**
     * Checksum with fixed value
     *
     * The checksum is not calculated, a fixed value is returned instead.
     */
    public static class ConstantChecksum implements Checksum {
        /**
         * Every byte is ignored, so there is no state for reset to clear.
         */
        @Override
        public void update(int b) {
        }

        @Override
        public void update(byte[] b, int off, int len) {
        }

        @Override
        public long getValue() {
            // Returns the same constant for every block, whatever data was passed to update.
            return 0x04030201;
        }

        @Override
        public void reset() {
        }
    }
}
