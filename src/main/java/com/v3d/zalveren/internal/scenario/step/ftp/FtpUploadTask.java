/*
 * Uploads random data over FTP for a measurement step and counts the bytes sent. The url is split
 * into a directory to enter and a file name, with a fixed fallback name. startTransfer opens a
 * passive data socket for that file, and getTransferredBytes writes the configured number of bytes
 * to it in buffer-sized chunks. readResponse checks that the server reports completion, and
 * endTransfer asks the server for the stored file's size. The buffer size depends on the network
 * generation, and the data socket is kept in a field so abortSession can close it.
 */
package com.v3d.zalveren.internal.scenario.step.ftp;

import app.log.LogHelper;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;

import ftpclient.FtpClient;
import ftpclient.FtpCommand;
import ftpstream.FtpDataOutputStream;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Random;

/**
 * FTP upload task.
 */

public class FtpUploadTask extends AbstractFtpTask {

    /**
     * Set by startTransfer; getTransferredBytes writes through it and abortSession closes it.
     */
    public Socket dataSocket = null;

    public FtpUploadTask(FtpStepExecutor.FtpEventHandler eventHandler, EQFtpKpi kpi, FtpStepDetailConfig detailConfig) throws EQFunctionalException {
        super(eventHandler, kpi, detailConfig);
        LogHelper.debug("V3D-EQ-FTP-SSM", "Will start a FTP Upload Task");
    }

    @Override
    public String changeDirectory(FtpClient client, String url) throws EQFtpException {
        LogHelper.info("V3D-EQ-FTP-SSM", "performCwd("+url+")");
        String file = "upload.bin";  // set the default file name
        // A null or empty url skips the directory change, and the upload goes to "upload.bin" in
        // the current directory.
        if(url != null && url.length()>0) {
            if (String.valueOf(url.charAt(0)).equals("/")) url = url.substring(1);
            // Example: "/in/test.bin" gives file "test.bin" and path "in/". A url ending in "/"
            // gives an empty name, so the default file name is kept and the whole url becomes the
            // path.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (fileName.length() > 0) {
                file = fileName;
            }
            LogHelper.info("V3D-EQ-FTP-SSM", "file name" + fileName);

            String path = url.substring(0, url.length() - fileName.length());
            LogHelper.info("V3D-EQ-FTP-SSM", "path:" + path);
            // First go to the directory
            try {
                client.changeDirectory(path);
            } catch (IOException io) {
                throw new EQFtpException(EQFtpException.EQExtendedCode.HTTP_FAILED, io);
            }
        }
        return file;
    }

    @Override
    public void setNetworkGeneration(EQNetworkDetailedGeneration tech) {
        // 2G norms get an 8 KiB buffer and every other generation 256 KiB. This size caps each
        // write and sets the BufferedOutputStream size.
        switch (tech) {
            case NORM_2G:
            case NORM_2GP:
                buffer = new byte[8 * 1024];
                break;
            default:
                buffer = new byte[256 * 1024];
                break;
        }
    }

    @Override
    public void abortSession(FtpClient client) {
        client.closeSocket(dataSocket);
    }

    @Override
    public void startTransfer(FtpClient client, String file) throws EQFtpException {
        LogHelper.info("V3D-EQ-FTP-SSM", "performFrontTransfer ("+file + ")");
        // Then open the upload data connection
        try {
            LogHelper.info("V3D-EQ-FTP-SSM", "Remote system is " + client.getSystemType());
            client.setFileType(2);
            client.enterPassiveMode();
            dataSocket = client.openDataSocket(FtpCommand.fromCode(14), file);
            if (dataSocket == null) {
                throw new IOException("Can't open a data connection");
            }
        }
        catch (IOException e) {
            throw new EQFtpException(EQFtpException.EQExtendedCode.HTTP_FAILED,e);
        }
    }

    @Override
    public void readResponse(FtpClient client) throws EQFtpException {
        boolean result;
        try {
            result = client.isTransferComplete();
            LogHelper.info("V3D-EQ-FTP-SSM", "FTP result: " + result);
            // An incomplete transfer is turned into an IOException, so it is reported as
            // RELEASE_FAILED just like an I/O error.
            if (!result) throw new IOException("File can't be uploaded completely");
        }
        catch (IOException e) {
            throw new EQFtpException(EQFtpException.EQExtendedCode.RELEASE_FAILED,e);
        }
    }

    @Override
    public void endTransfer(FtpClient client, String file) throws EQFtpException {
        LogHelper.verbose("V3D-EQ-FTP-SSM", "performPostTransfert("+file+")");
        // Then get the size of the uploaded file
        fileSize = 0;
        // fileSize starts at 0 and is replaced by the server's reported size; an I/O error or an
        // unparsable reply leaves it at 0.
        try {
            client.sendCommand("SIZE " + file);
            // Skips the four-character reply code prefix and the two trailing line-ending
            // characters of the SIZE reply.
            fileSize = Long.valueOf(client.getLastResponse().substring(4, client.getLastResponse().length() - 2));
        }
        catch (IOException | NumberFormatException e1) {
            LogHelper.warn("V3D-EQ-FTP-SSM", "Failed to parse the file size");
        }
        LogHelper.debug("V3D-EQ-FTP-SSM", "size:" + fileSize);
    }

    @Override
    public long getTransferredBytes(FtpClient client) throws EQFtpException {
        LogHelper.verbose("V3D-EQ-FTP-SSM", "performTransfert");
        // The configured size is multiplied by 1000, so a size of 500 sends 500000 bytes.
        fileSize = config.getSize() * 1000L;
        Random rnd = new Random();

        // Size to transmit
        long totalSize = fileSize;

        OutputStream outputStream = null;
        try {
             //Size of byte array is min between file size to transmit and buffer size
            int byteReadSize = (int) Math.min(fileSize, buffer.length);
            // The chunk length is the smaller of the target size and the buffer, so a size of 0
            // gives an empty array and the loop below never runs.
            byte[] byteArray = new byte[byteReadSize];
            if(client.isExtendedMode()) {
                outputStream = new FtpDataOutputStream(dataSocket.getOutputStream());
            } else {
                outputStream = new BufferedOutputStream(dataSocket.getOutputStream(), buffer.length);
            }
            totalBytes = 0;
            // Fill the output stream, as long as the requested size is not fully transferred
            while(totalBytes < fileSize) {
                rnd.nextBytes(byteArray);
                // If the remaining size is less than the array size, write only the remaining bytes
                if (byteReadSize > totalSize - totalBytes) {
                    // Example with 500000 bytes and a 262144-byte chunk: the first pass writes
                    // 262144, the second finds 237856 left and writes only that, so the total ends
                    // at exactly fileSize.
                    outputStream.write(byteArray, 0, (int)(totalSize - totalBytes));
                    totalBytes += totalSize - totalBytes;
                } else {
                    outputStream.write(byteArray, 0, byteReadSize);
                    totalBytes += byteReadSize;
                }
            }
        } catch (IOException e1) {
            throw new EQFtpException(EQFtpException.EQExtendedCode.TRANSFER_FAILED,e1);
        } finally {
            // Close the output stream only
            if (outputStream != null) {
                try {
                    // In buffered mode, closing flushes the remaining bytes and closes the
                    // socket's stream, which also closes the socket. A failure here is ignored so
                    // the byte count is still returned.
                    outputStream.close();
                } catch (IOException e) { /* ignore */ }
            }
        }
        return totalBytes;
    }
}
