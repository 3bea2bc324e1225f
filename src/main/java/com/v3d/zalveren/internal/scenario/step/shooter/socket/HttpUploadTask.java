package com.v3d.zalveren.internal.scenario.step.shooter.socket;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Random;

import shooter.ShooterTaskListener;
import app.net2.NetworkUtils2;

/**
 * Socket task that POSTs length random bytes and then reads the status line of the reply.
 */
public final class HttpUploadTask extends ShooterSocketTask {

    public HttpUploadTask(int id, long length, String target, ShooterTaskListener listener) {
        super(id, target, listener, length);
    }

    @Override
    public int readResponseCode(Socket socket, BufferedReader bufferedReader) throws ShooterSocketException {
        // Reads header lines up to the first empty line or end of stream. The code from the last
        // line starting with "HTTP" is kept, or -1 if there is none.
        int responseCode = -1;
        try {
            String line = bufferedReader.readLine();
            int lineCount = 0;
            while (line != null && !TextUtils.isEmpty(line)) {
                lineCount++;
                if (line.startsWith("HTTP")) {
                    responseCode = Integer.parseInt(line.substring(9, 12));
                }
                line = bufferedReader.readLine();
            }
            // Getting no header lines at all counts as a failed transfer.
            if (lineCount == 0) {
                throw new ShooterSocketException(
                        ShooterSocketException.ExtendedCode.TRANSFER_FAILED_EXCEPTION,
                        new IOException("No server response"));
            }
            return responseCode;
        } catch (IOException e) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.TRANSFER_FAILED_EXCEPTION, e);
        }
    }

    @Override
    public long getBytesTransferred() {
        // Always -1: upload progress is not reported through this method.
        return -1L;
    }

    @Override
    public long transferData(Socket socket, long length, OutputStream outputStream) throws ShooterSocketException {
        Random random = new Random();
        int bufferSize = 262144;
        try {
            if (length <= Integer.MAX_VALUE) {
                bufferSize = Math.min((int) length, 262144);
            }
            byte[] buffer = new byte[bufferSize];
            while (true) {
                long sent = this.transferredBytes;
                if (sent < length) {
                    random.nextBytes(buffer);
                    long chunkSize = bufferSize;
                    if (chunkSize > length - sent) {
                        outputStream.write(buffer, 0, (int) (length - sent));
                        long current = this.transferredBytes;
                        // Sets transferredBytes to exactly length after the last partial chunk.
                        this.transferredBytes = (length - current) + current;
                    } else {
                        outputStream.write(buffer, 0, bufferSize);
                        this.transferredBytes += chunkSize;
                    }
                } else {
                    outputStream.flush();
                    return this.transferredBytes;
                }
            }
        } catch (IOException e) {
            // A write failure is not rethrown here; the bytes counted so far are returned as the
            // result.
            return this.transferredBytes;
        }
    }

    @Override
    public Pair<Long, Integer> sendRequest(Socket socket, URL url, long length, OutputStream outputStream) throws ShooterSocketException {
        try {
            String disposition =
                    "Content-Disposition: form-data; name=\"uploadedfile\";filename=\"mysla.file\""
                            + "\r\n"
                            + "\r\n";
            String header =
                    ((url.getQuery() != null
                                    ? "POST "
                                            + (url.getPath().isEmpty() ? "/" : url.getPath())
                                            + "?"
                                            + url.getQuery()
                                            + " HTTP/1.1"
                                    : "POST " + (url.getPath().isEmpty() ? "/" : url.getPath()) + " HTTP/1.1")
                                    + "\r\nHost: "
                                    + url.getHost()
                                    + ":"
                                    + NetworkUtils2.getPortOrDefault(url))
                            + "\r\nContent-Length: "
                            + length
                            + "\r\nContent-Type: application/octet-stream;\r\n";
            outputStream.write(((header + disposition) + "").getBytes("UTF-8"));
            outputStream.flush();
            // The state becomes TRANSFERING as soon as the request headers are flushed. The status
            // code in the returned pair is always -1, since no reply is read yet.
            this.currentState = ShooterSocketTask.State.TRANSFERING;
            return new Pair<>(length, -1);
        } catch (IOException e) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.TRANSFER_FAILED_EXCEPTION, e);
        }
    }
}
