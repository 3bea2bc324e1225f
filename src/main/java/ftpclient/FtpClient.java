package ftpclient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * FTP client used by the FTP scenario step: the commons-net client with the few calls the
 * transfer tasks make (passive data socket, last reply, block mode).
 */
public class FtpClient extends FTPClient {

    /** Transfer mode last accepted by the server */
    private int transferMode = FTP.STREAM_TRANSFER_MODE;

    /**
     * Sets the connect and read timeout, in milliseconds.
     */
    public void setTimeout(int timeout) {
        setConnectTimeout(timeout);
        setDefaultTimeout(timeout);
    }

    /** Address of the connected server */
    public InetAddress getServerAddress() {
        return getRemoteAddress();
    }

    /** Disconnects if still connected */
    public void close() throws IOException {
        if (isConnected()) {
            disconnect();
        }
    }

    /** Last reply of the server, code included, for example "213 1024\r\n" */
    public String getLastResponse() {
        return getReplyString();
    }

    /** Changes the working directory; an empty path keeps the current one. */
    public void changeDirectory(String path) throws IOException {
        if (path == null || path.length() == 0) {
            return;
        }
        if (!changeWorkingDirectory(path)) {
            throw new IOException("CWD " + path + " refused: " + getReplyString());
        }
    }

    /** Data connections are opened by the client */
    public void enterPassiveMode() {
        enterLocalPassiveMode();
    }

    @Override
    public boolean setFileTransferMode(int mode) throws IOException {
        boolean accepted = super.setFileTransferMode(mode);
        if (accepted) {
            transferMode = mode;
        }
        return accepted;
    }

    /** True when the data connection carries block mode records instead of a plain stream */
    public boolean isExtendedMode() {
        return transferMode == FTP.BLOCK_TRANSFER_MODE;
    }

    /**
     * Sends the command with its argument and opens the data socket for it.
     *
     * @return the socket, or null when the server refused the command
     */
    public Socket openDataSocket(FtpCommand command, String argument) throws IOException {
        return _openDataConnection_(command.getCmd(), argument);
    }

    /** Reads the reply that ends a transfer; true when the server reports success */
    public boolean isTransferComplete() throws IOException {
        return completePendingCommand();
    }

    /** Closes a data socket quietly; null is ignored */
    public void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                /* already closed */
            }
        }
    }
}
