/*
 * Downloads a remote file over FTP for a measurement step and counts the bytes received. The url
 * is split into a directory to enter and a file name. startTransfer then asks the server for the
 * file's size, sets the transfer type, opens a passive data socket for the file and wraps its
 * input stream. getTransferredBytes drains that stream into the inherited buffer and totals the
 * bytes, and readResponse checks that the server reports the transfer complete. The socket and the
 * stream are kept in public fields so abortSession can close whichever of them exists.
 */
package com.v3d.zalveren.internal.scenario.step.ftp;

import app.log.LogHelper;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;

import ftpclient.FtpClient;
import ftpclient.FtpCommand;
import ftpstream.FtpDataInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class FtpDownloadTask extends AbstractFtpTask {

    /**
     * Set by startTransfer only after the data socket opened; it stays null if opening failed, and
     * abortSession uses that to decide what to close.
     */
    public InputStream inputStream = null;
    public Socket socket = null;

    public FtpDownloadTask(FtpStepExecutor.FtpEventHandler eventHandler, EQFtpKpi kpi, FtpStepDetailConfig detailConfig) throws EQFunctionalException {
        super(eventHandler, kpi, detailConfig);
        LogHelper.debug("V3D-EQ-FTP-SSM", "Will start a FTP Upload Task");
    }

    @Override
    public String changeDirectory(FtpClient client, String url) throws EQFtpException {
        String file;
        LogHelper.info("V3D-EQ-FTP-SSM", "performCwd("+url+")");
        // A leading slash is dropped so that the directory change is relative to the login
        // directory.
        if (String.valueOf(url.charAt(0)).equals("/")) url = url.substring(1);
        // Example: "/pub/data/a.bin" becomes "pub/data/a.bin", which gives file "a.bin" and path
        // "pub/data/". With no slash, lastIndexOf returns -1, so the file is the whole string and
        // the path is empty.
        file = url.substring(url.lastIndexOf("/")+1);
        LogHelper.info("V3D-EQ-FTP-SSM", "file name" + file);

        String path = url.substring(0, url.length() - file.length());
        LogHelper.info("V3D-EQ-FTP-SSM", "path:"+path);
        // First go to the directory
        try {
            client.changeDirectory(path);
            return file;
        } catch (IOException io) {
            throw new EQFtpException(EQFtpException.EQExtendedCode.HTTP_FAILED,io);
        }
    }

    @Override
    public void setNetworkGeneration(EQNetworkDetailedGeneration tech) {
        // The generation is ignored here: downloads always use a 256 KiB buffer, which also sets
        // the BufferedInputStream size in startTransfer.
        buffer = new byte[256*1024];
    }

    @Override
    public void abortSession(FtpClient client) {
        // Closing a socket's input stream also closes the socket, so the direct socket close runs
        // only when no stream was created.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogHelper.warn("V3D-EQ-FTP-SSM", "Can't close input stream (" + e + ")");
            }
        } else {
            client.closeSocket(socket);
        }
    }

    @Override
    public void startTransfer(FtpClient client,String file) throws EQFtpException {
        LogHelper.info("V3D-EQ-FTP-SSM", "performFrontTransfert(" + file + ")");

        //First get the size of the file
        fileSize = -1;
        // A failed SIZE command does not stop the download: an I/O error or an unparsable reply
        // leaves fileSize at -1 and the transfer still proceeds.
        try {
            client.sendCommand("SIZE " + file);
            LogHelper.debug("V3D-EQ-FTP-SSM", client.getLastResponse());
            // Drops the first four characters (reply code and space) and the last two (line
            // ending), so "213 1048576\r\n" gives 1048576.
            fileSize = Long.parseLong(client.getLastResponse().substring(4, client.getLastResponse().length() - 2));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException e1) {
            LogHelper.warn("V3D-EQ-FTP-SSM", "Could not read file file size. (" + e1 + ")");
        }
        LogHelper.debug("V3D-EQ-FTP-SSM", "size:" + fileSize);

        //Then get the downloading going
        try {
            LogHelper.info("V3D-EQ-FTP-SSM", "Remote system is " + client.getSystemType());
            client.setFileType(2);
            client.enterPassiveMode();
            socket = client.openDataSocket(FtpCommand.fromCode(13), file);
            if (socket == null) {
                throw new IOException("Can't init socket");
            }
            // Extended mode reads through FtpDataInputStream over the raw socket stream; otherwise
            // a BufferedInputStream sized to the transfer buffer is used.
            if(client.isExtendedMode()) {
                inputStream = new FtpDataInputStream(socket.getInputStream());
            } else {
                inputStream = new BufferedInputStream(socket.getInputStream(), buffer.length);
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
            LogHelper.info("V3D-EQ-FTP-SSM", "FTP result : " + result);
            // A false completion flag is turned into an IOException, so both failure cases leave
            // as RELEASE_FAILED.
            if (!result) throw new IOException("File can't be downloaded completely");
        }
        catch (IOException e) {
            throw new EQFtpException(EQFtpException.EQExtendedCode.RELEASE_FAILED,e);
        }
    }

    @Override
    public void endTransfer(FtpClient client,String file) throws EQFtpException {
        LogHelper.verbose("V3D-EQ-FTP-SSM", "performPostTransfer()");
    }

    @Override
    public long getTransferredBytes(FtpClient client) throws EQFtpException {
        LogHelper.verbose("V3D-EQ-FTP-SSM", "performTransfert");
        // Resets the inherited counter so that the result counts only the bytes from this read
        // loop.
        totalBytes = 0;
        int byteRead;
        try {
            while ((byteRead = inputStream.read(buffer)) != -1) {
                // A zero-length read would loop without progress, so one blocking single-byte read
                // follows. A -1 from it ends the loop; any other value counts as one byte.
                if (byteRead == 0) {
                    byteRead = inputStream.read();
                    if (byteRead < 0) {
                        break;
                    }
                    totalBytes += 1;
                } else {
                    totalBytes += byteRead;
                }
            }
        } catch (IOException e) {
            throw new EQFtpException(EQFtpException.EQExtendedCode.TRANSFER_FAILED, e);
        } finally {
           // Runs on success and on failure, so the data socket is released even when reading
           // throws.
           client.closeSocket(socket);
        }
        return totalBytes;
    }
}
