/*
 * Runs the Android `logcat` command on a background thread and passes each non-empty output line
 * to listeners whose regex filter matches the whole line. The `start` method creates a
 * `LogcatThread`. That thread can clear the chosen buffer first, then reads the process output
 * line by line and posts each line as a `LogLine` message to `handler`. The handler runs the
 * matching listeners on the looper of the thread that constructed the reader. The `running` flag
 * is shared by `start`, the read loop and `interrupt`: clearing it and destroying the process ends
 * the loop.
 */
package logcat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.log.LogHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Logcat reader
 */
public class LogcatReader {
    private static final String TAG = "ACME-LOG";

    public String tag;
    public boolean running = false;
    public boolean clearBeforeRead;
    public String buffer;
    public String[] filters;
    public Map<String, LogLineListener> listeners;
    public LogcatThread thread;
    /**
     * The no-argument `Handler` binds to the looper of the constructing thread, so listener calls
     * happen there rather than on the reader thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listeners != null && msg.obj != null && msg.obj instanceof LogLine) {
                LogLine logLine = (LogLine) msg.obj;
                for (Map.Entry<String, LogLineListener> entry : listeners.entrySet()) {
                    String filter = entry.getKey();
                    LogLineListener listener = entry.getValue();
                    // `String.matches` must match the entire line, so a filter such as `.*Error.*`
                    // is needed to catch lines that only contain the word.
                    if (!TextUtils.isEmpty(filter) && listener != null && logLine.line.matches(filter)) {
                        listener.onLine(logLine.timestamp, logLine.line);
                    }
                }
            } else {
                // This branch is also taken when the message is not a `LogLine`; it only logs and
                // notifies nobody.
                LogHelper.warn(TAG, "[" + tag + "] error during procress for send message");
            }
        }
    };

    public LogcatReader(Context context, String buffer, String[] filters, boolean clearBeforeRead) {
        // The tag is used only as a prefix in this reader's log messages.
        this.tag = context.getClass().getSimpleName();
        LogHelper.info(TAG, "[" + tag + "] initialization");
        this.clearBeforeRead = clearBeforeRead;
        this.buffer = buffer;
        this.filters = filters;
        this.listeners = new HashMap<>();
    }

    /**
     * Run logcat thread
     */
    public void start() {
        LogHelper.verbose(TAG, "[" + tag + "] start");

        // running is set here before the thread starts, so a second call to start() sees it.
        if (!running) {
            // A previous thread that has not finished yet is shut down before its `thread`
            // reference is replaced.
            if (thread != null) {
                thread.interrupt();
            }
            thread = new LogcatThread();
            running = true;
            thread.start();
        } else {
            LogHelper.info(TAG, "[" + tag + "] Already running");
        }
    }

    /**
     * Stop the reader
     */
    public void stop() {
        LogHelper.verbose(TAG, "[" + tag + "] stop");

        // This calls the overridden `interrupt`, which clears `running`, destroys the process and
        // closes the reader, so a blocked `readLine` returns.
        if (thread != null && thread.getState() != Thread.State.TERMINATED) {
            thread.interrupt();
        }
    }

    /**
     * Add listener
     *
     * @param filter   filter
     * @param listener listener
     */
    public void addListener(String filter, LogLineListener listener) {
        // Listeners are keyed by filter, so adding a second listener with the same filter replaces
        // the first.
        listeners.put(filter, listener);
    }

    /**
     * Logcat Thread
     */
    public class LogcatThread extends Thread {
        public BufferedReader reader = null;
        public Process process;

        @Override
        public void run() {
            running = true;

            try {
                //clear buffer
                if (clearBeforeRead) {
                    // The clear process is waited for before reading begins, then destroyed.
                    Process clearProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-c", "-b", buffer});
                    try {
                        clearProcess.waitFor();
                    } catch (InterruptedException e) {
                        LogHelper.warn(TAG, "[" + tag + "] interrupted while clearing log (" + e + ")");
                    } finally {
                        clearProcess.destroy();
                    }
                }

                //set the command
                ArrayList<String> commandList = new ArrayList<>();
                commandList.add("logcat");
                commandList.add("-v");
                commandList.add("brief");
                commandList.add("-b");
                commandList.add(buffer);
                // Each filter becomes a separate argument after `-b <buffer>`. For example, buffer
                // `main` with filters `{"Foo:I", "*:S"}` runs `logcat -v brief -b main Foo:I *:S`.
                for (String filter : filters) {
                    commandList.add(filter);
                }

                //execute command
                process = Runtime.getRuntime().exec(commandList.toArray(new String[commandList.size()]));

                BufferedReader lineReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // The reader is stored in a field so that `interrupt` on another thread can close
                // it.
                reader = lineReader;
                String line;
                while (running && (line = lineReader.readLine()) != null) {
                    // `running` is checked again because `readLine` can return a line after
                    // `interrupt` has already cleared the flag.
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    LogHelper.info(TAG, "[" + tag + "] " + line);
                    // The timestamp is the time the line was read here, not the time logcat
                    // recorded.
                    handler.sendMessage(handler.obtainMessage(1, new LogLine(System.currentTimeMillis(), line)));
                }
            } catch (IOException e) {
                LogHelper.warn(TAG, "[" + tag + "] error reading log (" + e + ")");
                // The finally block still runs before this return; running is cleared so start()
                // can launch the reader again.
                running = false;
                return;
            } finally {
                // `interrupt` may already have destroyed the process and set this field to null,
                // so both cleanups check for null first.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (Exception e) {
                        LogHelper.warn(TAG, "[" + tag + "] error closing stream, already closed ? (" + e + ")");
                    }
                }
                LogHelper.verbose(TAG, "[" + tag + "] stopped");
            }

            running = false;
        }

        @Override
        public void interrupt() {
            LogHelper.verbose(TAG, "[" + tag + "] interrupt");

            // Send signal to stop thread
            running = false;

            // Stop process
            if (process != null) {
                process.destroy();
                process = null;
            }

            // Stop reader
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (Exception e) {
                    LogHelper.warn(TAG, "[" + tag + "] Can't close reader, already closed ? (" + e + ")");
                }
            }
        }
    }

    /**
     * Data-structure for log line
     */
    public class LogLine {
        public long timestamp;
        public String line;

        public LogLine(long timestamp, String line) {
            this.timestamp = timestamp;
            this.line = line;
        }
    }
}
