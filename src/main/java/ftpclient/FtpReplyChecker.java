package ftpclient;

import org.apache.commons.net.ftp.FTPReply;

/**
 * Classifies FTP reply codes.
 */
public final class FtpReplyChecker {

    private FtpReplyChecker() {
    }

    /** True for a 2xx reply: the command completed */
    public static boolean isPositiveReply(int replyCode) {
        return FTPReply.isPositiveCompletion(replyCode);
    }
}
