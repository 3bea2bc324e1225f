package app.core;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import storage.Store;

public class FileStore implements Store {

    /**
     * The maximum file allowed
     */
    public final int maxFiles;

    /**
     * A single-thread executor
     */
    public final ExecutorService executor;

    /**
     * The store directory
     */
    public final File dir;

    /**
     * The file suffix
     */
    public final String suffix;

    /**
     * Current files counter
     */
    public final AtomicInteger fileCount;

    public FileStore(File dir, int maxFiles, String suffix) {
        this.dir = dir;
        this.maxFiles = maxFiles;
        this.suffix = suffix;
        // One worker thread with an unbounded queue, so tasks run one at a time in submission
        // order; the empty handler drops any task refused, e.g. after shutdown, without an
        // exception.
        this.executor = new ThreadPoolExecutor(1, /* core */
                    1, /* max */
                    0L, /* keep alive, in ms (because MILLISECONDS) */
                    TimeUnit.MILLISECONDS, /* Keep alive unit */
                    new LinkedBlockingQueue<Runnable>(), /* Queue type */
                    // silently discard rejected tasks
                    new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        }
                    });

        // Ensure the store dir exists
        ensureDir();

        // Count existing files
        this.fileCount = new AtomicInteger(countFiles());
    }

    /**
     * Count files found in this store directory
     *
     * @return the file count
     */
    public final int countFiles() {
        // listFiles returns null when the path is not a readable directory, which is counted as
        // zero; subdirectories are counted too.
        File[] files = this.dir.listFiles();
        return files != null ? files.length : 0;
    }

    /**
     * Create the store directory if needed
     */
    public final void ensureDir() {
        // A failed mkdirs is not reported; countFiles then yields zero.
        if (!this.dir.exists()) {
            this.dir.mkdirs();
        }
    }
}
