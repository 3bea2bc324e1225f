package app.logwriter;

import com.v3d.android.library.logger.loggers.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logger that appends the engine logs to a file of the log folder. When the file passes the
 * maximum size it is kept as the previous file (".1") and a new one is started, so the folder
 * holds at most twice that size.
 */
public class LogFileWriter extends Logger {

    public final File dir;

    public final long maxSize;

    public final String prefix;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private BufferedWriter writer;

    private long size;

    public LogFileWriter(Logger.LogLevel level, File dir, long maxSize, String prefix) {
        super(level);
        this.dir = dir;
        this.maxSize = maxSize;
        this.prefix = prefix != null ? prefix : "";
    }

    public final File getFile() {
        return new File(dir, prefix + "equalone.log");
    }

    @Override
    public synchronized void log(Logger.LogFlag logFlag, String tag, String message) {
        if ((getLogLevel().getFlag() & logFlag.getFlag()) == 0) {
            return;
        }
        String line = dateFormat.format(new Date()) + " " + logFlag.getCode() + "/" + tag + ": "
                + message + "\n";
        try {
            if (writer == null || size + line.length() > maxSize) {
                rollOver();
            }
            writer.write(line);
            size += line.length();
        } catch (IOException e) {
            close();
        }
    }

    @Override
    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    private void rollOver() throws IOException {
        close();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Unable to create " + dir);
        }
        File file = getFile();
        if (file.exists() && file.length() >= maxSize) {
            File previous = new File(dir, file.getName() + ".1");
            if (previous.exists()) {
                previous.delete();
            }
            file.renameTo(previous);
        }
        size = file.exists() ? file.length() : 0L;
        writer = new BufferedWriter(new FileWriter(file, true));
    }

    private void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignore) {
            }
            writer = null;
        }
    }
}
