package com.v3d.zalveren.internal.scenario.step.shooter.socket;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import shooter.ShooterTaskListener;
import app.log.LogHelper;

/**
 * Socket task that sends a GET request, parses the response headers itself, then counts body bytes
 * read up to the expected length.
 */
public class HttpDownloadTask extends ShooterSocketTask {

    // Length reported when the response carries no Content-Length header
    public long defaultContentLength;

    public HttpDownloadTask(int id, long length, String target, ShooterTaskListener listener) {
        super(id, target, listener, length);
        this.defaultContentLength = length;
    }

    @Override
    public int readResponseCode(Socket socket, BufferedReader bufferedReader) throws ShooterSocketException {
        return -1;
    }

    @Override
    public long getBytesTransferred() {
        return this.transferredBytes;
    }

    @Override
    public long transferData(Socket socket, long length, OutputStream outputStream) throws ShooterSocketException {
        ShooterSocketTask.State state;
        this.transferredBytes = 0L;
        try {
            // Buffer is at most 256 KiB (262144 bytes). It is smaller when length is smaller, e.g.
            // length 1000 gives a 1000-byte buffer. The cast only happens when length fits in an
            // int.
            int bufferSize = 262144;
            if (length <= Integer.MAX_VALUE) {
                bufferSize = Math.min((int) length, 262144);
            }
            byte[] buffer = new byte[bufferSize];
            InputStream inputStream = socket.getInputStream();
            do {
                // A closed socket yields a read of 0, so the loop goes on only while the state
                // check lets it.
                int read = socket.isClosed() ? 0 : inputStream.read(buffer, 0, bufferSize);
                if (read >= 0) {
                    long total = this.transferredBytes + read;
                    this.transferredBytes = total;
                    // Shrinks the next read so it cannot pass length. Example: length 300000 with
                    // 262144 already read gives a next read of 37856.
                    bufferSize = (int) Math.min(bufferSize, length - total);
                    if (this.transferredBytes >= length) {
                        break;
                    }
                }
                LogHelper.debug("V3D-EQ-SCENARIO", "performTransfer (Buffer size= " + bufferSize + ")");
                // End of stream ends the transfer early. The count can then be below length.
                if (read == -1) {
                    break;
                }
                state = this.currentState;
            } while (!(state == ShooterSocketTask.State.ABORTED || state == ShooterSocketTask.State.FINISHED || state == ShooterSocketTask.State.FAILED));
            return this.transferredBytes;
        } catch (IOException e) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.TRANSFER_FAILED_EXCEPTION, e);
        }
    }

    @Override
    public Pair<Long, Integer> sendRequest(Socket socket, URL url, long length, OutputStream outputStream) throws ShooterSocketException {
        String request;
        if (url.getQuery() != null) {
            request = "GET "
                    + (url.getPath().isEmpty() ? "/" : url.getPath())
                    + "?"
                    + url.getQuery()
                    + " HTTP/1.1\r\nHost: "
                    + url.getHost()
                    + "\r\n\r\n";
        } else {
            request =
                    "GET "
                            + (url.getPath().isEmpty() ? "/" : url.getPath())
                            + " HTTP/1.1\r\nHost: "
                            + url.getHost()
                            + "\r\n\r\n";
        }
        LogHelper.debug("V3D-EQ-SCENARIO", "url:" + request);
        try {
            outputStream.write(request.getBytes());
            outputStream.flush();
            HashMap headers = new HashMap();
            byte[] buffer = new byte[1];
            boolean firstRead = true;
            boolean lineEnded = false;
            StringBuilder line = new StringBuilder();
            ArrayList<String> lines = new ArrayList<>();
            // Reads the response byte by byte until the blank line that ends the headers
            while (true) {
                // Reads one byte at a time so that no body bytes are consumed past the header
                // terminator; transferData reads the body from the same stream.
                int read = socket.getInputStream().read(buffer, 0, 1);
                if (read == -1) {
                    break;
                }
                ShooterSocketTask.State state = this.currentState;
                if (state == ShooterSocketTask.State.ABORTED
                        || state == ShooterSocketTask.State.FINISHED
                        || state == ShooterSocketTask.State.FAILED) {
                    break;
                }
                if (firstRead) {
                    // The state is set to TRANSFERING on the first response byte, not when the
                    // request is written.
                    this.currentState = ShooterSocketTask.State.TRANSFERING;
                    firstRead = false;
                }
                String character = new String(buffer);
                // A trailing "\r" after a finished line is kept, so the blank line can be
                // recognised as "\r\n\r\n".
                if (lineEnded && !"\r".equals(character)) {
                    line = new StringBuilder();
                }
                if (read == 0) {
                    if (socket.getInputStream().read(buffer, 0, 1) < 0) {
                        break;
                    }
                    line.append(character);
                    lineEnded = false;
                    continue;
                }
                line.append(character);
                // Only lines ending in CRLF are added. Everything read after the last CRLF,
                // including any unterminated final line, is dropped.
                if (line.length() > 4) {
                    String tail =
                            line.substring(line.toString().length() - 4);
                    if ("\r\n\r\n".equals(tail)) {
                        break;
                    }
                    if ("\r\n".equals(tail.substring(2))) {
                        lines.add(line.toString());
                        lineEnded = true;
                        continue;
                    }
                }
                lineEnded = false;
            }
            Iterator<String> iterator = lines.iterator();
            String statusMessage = "";
            int statusCode = -1;
            boolean scoreHeaderFound = false;
            int lineIndex = 0;
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.startsWith("HTTP")) {
                    // Expects "HTTP/x.y NNN reason": the code sits at characters 9 to 11. A short
                    // status line throws StringIndexOutOfBoundsException, which is not caught
                    // here.
                    statusCode = Integer.parseInt(next.substring(9, 12));
                    statusMessage = next.substring(12).trim();
                }
                if (next.contains("mScoreURL")) {
                    scoreHeaderFound = true;
                }
                // The first stored line must contain "200", or the request fails with the parsed
                // code and message.
                if (lineIndex == 0) {
                    if (!next.contains("200")) {
                        throw new ShooterSocketException(
                                statusCode,
                                statusMessage,
                                ShooterSocketException.ExtendedCode.HTTP_SETUP_EXCEPTION,
                                null);
                    }
                } else {
                    // Header names are lower-cased so that the later "content-length" lookup works
                    // whatever case the server sends.
                    int separatorIndex = next.indexOf(":");
                    if (separatorIndex < 0) {
                        throw new IOException(
                                "Unable to parse header: " + next);
                    }
                    headers.put(
                            next.substring(0, separatorIndex).trim()
                                    .toLowerCase(Locale.getDefault()),
                            next.substring(separatorIndex + 1).trim());
                }
                lineIndex++;
            }
            // The response must contain an mScoreURL line, or the task fails even on a 200
            // response.
            if (!scoreHeaderFound) {
                throw new ShooterSocketException(
                        ShooterSocketException.ExtendedCode.MSCORE_HEADER_NOT_FOUND,
                        null);
            }
            // A Content-Length value that does not parse becomes HTTP_SETUP_EXCEPTION through the
            // NumberFormatException catch.
            if (headers.get("content-length") != null) {
                return new Pair<>(
                        Long.parseLong((String) headers.get("content-length")),
                        statusCode);
            }
            // With no Content-Length header, the length given to the constructor is used.
            return new Pair<>(this.defaultContentLength, statusCode);
        } catch (IOException | NumberFormatException e) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.HTTP_SETUP_EXCEPTION, e);
        }
    }
}
