package ftpclient;

import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPCommand;

/**
 * An FTP command named by its numeric code (13 RETR, 14 STOR, as in FTPCommand).
 */
public final class FtpCommand {

    private final FTPCmd cmd;

    private FtpCommand(FTPCmd cmd) {
        this.cmd = cmd;
    }

    @SuppressWarnings("deprecation")
    public static FtpCommand fromCode(int code) {
        return new FtpCommand(FTPCmd.valueOf(FTPCommand.getCommand(code)));
    }

    public FTPCmd getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return cmd.getCommand();
    }
}
