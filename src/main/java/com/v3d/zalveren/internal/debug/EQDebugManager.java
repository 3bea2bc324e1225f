/*
 * Sets up file logging once, in the constructor, from the endpoint config's limit, then answers
 * log-control calls. Those calls flush and upload the logs, report the folder's size, delete the
 * files, and stop the kernel. A limit below 5 turns logging on. LogLevelServer maps the limit to a
 * logger level. The constructor clears the shared LoggerRegistry and registers a file writer only
 * when logging is on and the log directory was resolved. Uploads go through a LogTaskRunner built
 * on the "trace" handler.
 */
package com.v3d.zalveren.internal.debug;

import android.content.Context;
import android.os.Looper;

import app.agent2.LogController;
import app.agent2.ManagerRegistry;
import app.kernel.StopCallback;
import app.log.LogHelper;
import app.log.LoggerRegistry;
import app.logs.LogTaskRunner;
import app.logwriter.LogFileWriter;
import app.net2.FileUtils;
import app.safemode.SafeModeManager;
import service.BaseService;
import app.spool.SpoolerListener;
import task.TaskExecutor;
import app.upload.TraceUpload;

import api.ServiceRegistry;

import com.v3d.android.library.gateway.GLog;
import com.v3d.android.library.logger.loggers.Logger;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import vallelix.config.state.EndpointState;

import java.io.File;
import java.lang.ref.WeakReference;

import logupload.LogUploadCallback;

/**
 * Debug manager for EQ service.
 * Manages the local log files and their upload.
 */
public class EQDebugManager extends BaseService<EndpointState> implements LogController 
{
	/**
	 * ServerLevel names/values represent server-side log levels
	 */
	public enum LogLevelServer {
		/** Default value */
		EQLogLevelServerDefault(-1),
		/** Verbose */
		EQLogLevelServerVerbose(1),
		/** Information */
		EQLogLevelServerInfo(2),
		/** Warning */
		EQLogLevelServerWarning(3),
		/** Error */
		EQLogLevelServerError(4),
		/** No local logs */
		EQLogLevelServerNoLog(5);

		private final int mServerLevel;

		LogLevelServer(int pServerLevel) {
			this.mServerLevel = pServerLevel;
		}
		
		/**
		 * A linear scan over the codes; unknown codes such as 0 or 6 return null, which toLogLevel
		 * treats as OFF.
		 */
		public static LogLevelServer getServerLevel(int logLevel) {
			for(LogLevelServer e : values()) {
		        if(e.mServerLevel == logLevel) return e;
		    }
		    return null;
		}
	}

	/**
	 * TAGGING
	 */
	private static final String TAG = "V3D-EQ-LOG";

	/**
	 * Directory where logs are stored
	 */
	public final File logDir;

	/**
	 * Registry of managers
	 */
	public final ManagerRegistry managerRegistry;

	/**
	 * File writer used to append logs
	 */
	public final LogFileWriter logWriter;

	/**
	 * The trace
	 */
	public final LogTaskRunner tracer;

	/**
	 * Kernel stop callback
	 */
	public final WeakReference<StopCallback> stopCallback;

	public EQDebugManager(Context pContext, EndpointState pDefaultConfig, TaskExecutor taskExecutor, ServiceRegistry serviceRegistry,
						  ManagerRegistry aRegistry, WeakReference<StopCallback> aCallback, Looper aThreadLooper)
	{
		super(pContext, pDefaultConfig);
		managerRegistry = aRegistry;
		stopCallback = aCallback;
		// Locals let the final fields be assigned exactly once below; logDir stays null if
		// getFilesDir throws.
		File logDir = null;
		LogFileWriter logWriter = null;
		try{
			logDir = new File(pContext.getFilesDir() + "/logs");
		} catch (Exception e) {
			LogHelper.warn(TAG, e.getLocalizedMessage());
		}

		EndpointState config = pDefaultConfig;
		// File logging is restarted with a null directory when logging is off; isLogEnabled reads
		// the limit through getConfig().
		GLog.restartFileLogging(isLogEnabled() ? logDir : null, config.getLimit());

		// For example, a limit of 2 gives INFO and a limit of 4 gives ERROR.
		final Logger.LogLevel aLevel = toLogLevel(config.getLimit());
		final LoggerRegistry registry = LoggerRegistry.INSTANCE;
		// Clearing first makes the file writer the only logger this constructor registers.
		registry.clearLoggers();

		if (this.isLogEnabled()) {
			if (logDir != null) {
				logWriter = new LogFileWriter(aLevel, logDir, 5000000L, "");
				registry.addLogger(logWriter);
			}
		}

		this.logDir = logDir;
		this.logWriter = logWriter;

		// The handler registered as "trace" must be a TraceUpload, or this cast throws
		// ClassCastException.
		TraceUpload uploader = (TraceUpload) serviceRegistry.getHandler("trace");
		// tracer gets logDir even when it is null.
		tracer = new LogTaskRunner(taskExecutor, uploader, logDir, aThreadLooper);
	}

	/**
	 * Flushes the log writer and sends the logs
	 * @param aCallback which will be called when upload is ended or fail
	 */
	@Override
	public void setLogCallback(LogUploadCallback aCallback)
	{
		//Flush buffers
		if (logWriter != null) {
			// Flushing first puts the buffered lines into the files before they are sent.
			logWriter.flush();
		}

		tracer.sendLogs(aCallback);
	}

	/**
	 * Default (-1), NoLog (5) and unmatched codes all end as OFF; for example 4 gives ERROR, 5
	 * gives OFF and 7 gives OFF through the null branch.
	 */
	public Logger.LogLevel toLogLevel(final int logLevel) {
		Logger.LogLevel level = Logger.LogLevel.OFF;
		final LogLevelServer serverLevel = LogLevelServer.getServerLevel(logLevel);
		if (serverLevel != null) {
			switch(serverLevel) {
				case EQLogLevelServerVerbose: {
					level = Logger.LogLevel.VERBOSE;
					break;
				}
				case EQLogLevelServerInfo: {
					level = Logger.LogLevel.INFO;
					break;
				}
				case EQLogLevelServerWarning: {
					level = Logger.LogLevel.WARNING;
					break;
				}
				case EQLogLevelServerError: {
					level = Logger.LogLevel.ERROR;
					break;
				}
				case EQLogLevelServerDefault:
				case EQLogLevelServerNoLog:
				default:
					level = Logger.LogLevel.OFF;
					break;
			}
		}
		return level;
	}

	/**
	 * Getter for the size of the logs folder.
	 * @return (long) The size of the logs folder.
	 */
	@Override
	public long getLastTimestamp() throws EQTechnicalException
	{
		LogHelper.verbose(TAG, "get the logs size");

		// Fails with code 10002 when the directory could not be resolved at construction.
		if(this.logDir == null)
		{
			throw new EQTechnicalException(10002, "Failed to get Logs Files Dir");
		}

		return FileUtils.getFolderSize(this.logDir);
	}

	/**
	 * Hands the listener to the spooler manager's sendAllKpis together with the true flag.
	 */
	@Override
	public void setUploadListener(SpoolerListener aListener) {
		// Hook root spooler listener
        managerRegistry.getSpoolerManager().sendAllKpis(aListener, true);
	}

	@Override
	public void start()
	{
		// If logs are disabled, erase all logs already generated
		if(!this.isLogEnabled())
		{
			// When logging is disabled, files left over from earlier runs are deleted at start.
			this.flushLogs();
		}
	}

	/**
	 * Delete all log files
	 */
	@Override
	public void flushLogs()
	{
		LogHelper.verbose(TAG, "clean logs folder");

		// A null directory is skipped without error.
		if (this.logDir != null) {
			//Delete logs
			FileUtils.deleteContents(this.logDir);
		}
	}

	/**
	 * Stop debug
	 */
	@Override
	public void closeLogs()
	{
		// Safe mode is turned off and its data cleared before the kernel is told it stopped.
		final SafeModeManager manager = SafeModeManager.getInstance();
		manager.deactivateSafeMode();
		manager.clearData();

		// The weak reference may already be cleared; the callback is then skipped.
		final StopCallback callback = stopCallback.get();
		if (callback != null) {
			callback.onStopped();
		}
	}

	@Override
	public int getLogsLevel() {
		return getConfig().getLimit();
	}

	@Override
	public String getName() {
		return "DEBUG";
	}

	@Override
	public boolean isLogEnabled() {
		final int aLevel = getConfig().getLimit();
		// Limits from -1 to 4 enable logging, so the default -1 counts as enabled even though
		// toLogLevel maps it to OFF; 5 and above disable it.
		return (aLevel < 5);
	}

	@Override
	public void stop(EQKpiEvents pEvent) {
	}
}
