package com.v3d.android.library.gateway;

import cache.CacheFacade;
import app.core.FileStore;
import logcat.LogcatLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * Log class using a central {@link CacheFacade} logger.
 */
public class GLog
{
    public static FileStore fileLogger;
    public static CacheFacade logger = new CacheFacade();

    static
    {
        // The logcat logger is registered once at class load, so it is present before any file
        // logger is added.
        logger.put("LOGCAT", new LogcatLogger("Gateway", false));
    }

    /**
     * Starts file logging in the given folder, unless a file logger is already set.
     */
    public static void startFileLogging(File storeFolder, int numberOfFiles, String fileNameFormat)
    {
        // A second call while a file logger exists is ignored, even with a different folder.
        if(fileLogger == null && storeFolder != null)
        {
            fileLogger = new FileStore(storeFolder, numberOfFiles, fileNameFormat);
            logger.put("FILE", fileLogger);
        }
    }

    /**
     * Stops the current file logger, clears the loggers and, if a folder is given,
     * starts file logging again in it.
     */
    public static void restartFileLogging(File storeFolder, int numberOfFiles)
    {
        if(fileLogger != null)
        {
            fileLogger.executor.shutdownNow();
            fileLogger = null;
        }
        // Clearing removes every logger, including the logcat one added at class load, so after a
        // restart only the file logger remains.
        logger.clear();

        if(storeFolder != null)
        {
            fileLogger = new FileStore(storeFolder, numberOfFiles, "");
            logger.put("FILE", fileLogger);
        }
    }



    public static ArrayList<String> recentLines = new ArrayList<String>()
    {};
}
