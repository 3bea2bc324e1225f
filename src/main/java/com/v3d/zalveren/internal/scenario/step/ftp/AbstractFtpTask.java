package com.v3d.zalveren.internal.scenario.step.ftp;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.rawdata.EQFtpRawData;
import com.v3d.zalveren.internal.scenario.step.ftp.EQFtpException.EQExtendedCode;
import com.v3d.zalveren.internal.scenario.step.ftp.FtpStepExecutor.FtpEventHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.log.LogHelper;
import app.net2.NetworkUtils2;
import app.net2.SpeedFormat;
import app.net2.TrafficStats2;
import ftpclient.FtpClient;
import ftpclient.FtpReplyChecker;
import com.v3d.zalveren.internal.kpi.part.EQFtpKpiPart;

public abstract class AbstractFtpTask implements Runnable {

	/**
	 * Used to collect the raw data every second
	 */
	public class RawDataTask extends TimerTask {

		/**
		 * Direction of the task
		 */
		public EQDirection direction;
		
		public URL url;

		/**
		 * Constructor
		 * 
		 * @param pUrl
		 *            the server URL, used for the ping
		 * @param pDirection
		 *            the direction of the transfer
		 */
		public RawDataTask(URL pUrl, EQDirection pDirection) {
			url = pUrl;
			direction = pDirection;
		}

		@Override
		public void run() {
			Thread.currentThread().setName("SCHEDULE_FTPTask_RawDataTask_" + System.currentTimeMillis());

			if (rawDataScheduler != null && !rawDataScheduler.isShutdown()) {
				// The next run is queued before this one's work starts, so sampling keeps a
				// roughly one-second rhythm even when the ping below blocks for up to 30 s. The
				// chain only stops once stopRawDataCollection shuts the scheduler down. The new
				// task takes its direction from the config, not from this instance.
				rawDataScheduler.schedule(new RawDataTask(url, config.getDirection()), 1000, TimeUnit.MILLISECONDS);
			} else {
				LogHelper.debug(LOG_TAG, "rawDataScheduler was shutedDown when trying to reschedule rawData task");
			}

			long endTime = System.currentTimeMillis();
			long bytes = getTrafficBytes();
			// The deltas are measured from the previous sample, or from the baseline set in
			// startRawDataCollection on the first run. For example, 250000 bytes over 1000 ms
			// gives one throughput point.
			long deltaBytes = bytes - lastBytes;
			long deltaTime = endTime - lastSampleTime;

			// The baseline must advance on every run; otherwise each sample would count all
			// traffic since the start of the transfer.
			lastBytes = bytes;
			lastSampleTime = endTime;
			
			double tp = SpeedFormat.computeBitrate(deltaBytes, deltaTime);
			kpi.getFtpKpiPart().getPercentile().addPerc(direction, tp);
			
			LogHelper.verbose(LOG_TAG, deltaBytes + " bytes in " + deltaTime + "ms Th=" + tp + "kbs");

			EQFtpRawData rwData = new EQFtpRawData();
			rwData.setSessionId(endTime);
			rwData.setRTT(null);
			rwData.setBytesTransfered(deltaBytes);
			rwData.setActivityTime(deltaTime);
			rwData.setTotalBytesTransferred(totalBytes);
			rwData.setTotalTime(System.currentTimeMillis() - transferStartTime);
			// The size is held in kb, so it is scaled to bytes. With a size of 500 and totalBytes
			// of 250000, progress is 100 * 250000 / 500000 = 50.
			long progress = 100L * totalBytes / (kpi.getFtpKpiPart().getSize() * 1000);

			// No progress is posted once finish() has run or a stop is pending, so the listener
			// gets nothing after postFinished.
			if (!ended && !stopRequested) {
				listener.postProgress((int) progress, 300, rwData);
			} else {
				LogHelper.warn(LOG_TAG, "RawDataTask ran while test is done, don't send progress info");
			}

			if (pingEnabled) {
				try {
					// This blocks the scheduler thread for up to 30000 ms. The sample is only
					// stored when the test has not ended in the meantime.
					long rtt = NetworkUtils2.pingUrl(url, 30000);
					if (!ended) {
						// Storing the raw data and posting the second update (code 400, with RTT)
						// share the kpi lock, so that lock is taken around kpi updates made from
						// this thread.
						synchronized (kpi) {
							rwData.setRTT(rtt);
							kpi.addRawData(rwData);
							listener.postProgress((int) progress, 400, rwData);
						}
					}
				} catch (IOException e) {
					/* skip */
					LogHelper.warn(LOG_TAG, "Error during the ping process (" + e + ")");
				}
			}
		}
	}

	/** Log tag */
	private static final String LOG_TAG = "V3D-EQ-FTP-SSM";

	/** Configuration associated to this test */
	public FtpStepDetailConfig config;

	/** Kpi */
	public EQFtpKpi kpi;

	/** The listener */
	public FtpEventHandler listener;

	/** Ftp client */
	public FtpClient ftpClient;

	/** A flag to know if the task is ended */
	public boolean ended;

	/** A flag to know if we stop the test whitout understand the error */
	public boolean stopRequested;

	/** A message associated to the abort */
	public String terminationMessage;

	/** A flag to know if we want to enabled ping information */
	public boolean pingEnabled = true;

	/** A flag to know if the timeout was reached */
	public boolean timedOut;

	/** Used to stop test after N second */
	public Timer timeoutTimer;

	/** Data buffer */
	public byte[] buffer;

	/** The file size to transfert */
	public long fileSize;

	/** Used to count raw data */
	public long totalBytes;
	/**
	 * These hold the previous sample's time and traffic counter value. They are reset by
	 * startRawDataCollection before the first sample.
	 */
	public long lastSampleTime = 0;
	public long lastBytes = 0;

	/** Used to schedule the raw data collect */
	public ScheduledExecutorService rawDataScheduler;

	/** Record the start time of the transfer */
	public long transferStartTime;

	/**
	 * Constructor
	 * 
	 * @param pListener
	 *            the listener
	 * @param pKpi
	 *            the associated kpi
	 * @param pConfig
	 *            The step configuration
	 */
	public AbstractFtpTask(FtpEventHandler pListener, EQFtpKpi pKpi, FtpStepDetailConfig pConfig) throws EQFunctionalException {
		this.config = pConfig;
		this.kpi = pKpi;
		listener = pListener;
		ended = false;
		stopRequested = false;
		timedOut = false;

		/* Get the current network */
		setNetworkGeneration(pKpi.getTechnologyStart().getTechnologyBearer().getNorm());

		/* Create the ftp client */
		ftpClient = new FtpClient();

		/* Create the raw data collector */
		rawDataScheduler = new ScheduledThreadPoolExecutor(20, new RejectedExecutionHandler() {

			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				LogHelper.debug(LOG_TAG, "Thread Execution rejected, try to queue the runnable...");
				try {
					/* Handle the rejected execution policy */
					executor.getQueue().put(r);
				} catch (InterruptedException e) {
					/* skip */
					LogHelper.verbose(LOG_TAG, "Failed to queue runnable from executor");
				}

			}
		}) {

		};
	}

	/** Stop the timeout timer */
	public final void cancelTimeoutTimer() {
		LogHelper.verbose(LOG_TAG, "Stop timeout timer");
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	/** Stop the test and the timeout timer */
	public void finish() {
		// finish() runs at most once per task; later calls return without touching the kpi or
		// notifying the listener.
		LogHelper.verbose(LOG_TAG, "setEnd");
		if (ended) {
			LogHelper.warn(LOG_TAG, "setEnd->already stop...");
			return;
		}

		ended = true;
		kpi.getFtpKpiPart().setSessionTime(System.currentTimeMillis() - kpi.getSessionId());
		
		long volumeKb = kpi.getFtpKpiPart().getVolume()/1000;
		long fileSizeKb = fileSize /1000;
		
		/* Check what really happen */
		if (kpi.getFtpKpiPart().getEndId() == EQFtpKpiPart.END_ID_SUCCES) {
			
			// Both sides are compared in whole kb, so differences below 1000 bytes are ignored.
			// When fileSize is 0 this check is skipped.
			if (fileSize > 0 && volumeKb != fileSizeKb ) {
				if (timedOut) {
					kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_TIMEOUT);
					kpi.getFtpKpiPart().setTerminaisonCode("TimeOut");
				} else {
					kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_DROP);
					kpi.getFtpKpiPart().setTerminaisonCode("unknown");
				}
			}
			
			// This runs after the mismatch check, so an empty transfer always ends with id 2, even
			// when it timed out.
			if (volumeKb == 0) {
				kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_CAF);
				kpi.getFtpKpiPart().setTerminaisonCode("unknown");
			}
		}
		
		if (stopRequested == true) {
			kpi.getFtpKpiPart().setTerminaisonCode(terminationMessage);
		}

		/* Populate latencies and throughputs */
		kpi.populateLatency();
		kpi.populateThroughput();

		LogHelper.info(LOG_TAG, "EndCode: " + kpi.getFtpKpiPart().getEndId());
		LogHelper.info(LOG_TAG, "EndMsg: " + kpi.getFtpKpiPart().getTerminaisonCode());
		LogHelper.info(LOG_TAG, "DNSResolveTime: " + kpi.getFtpKpiPart().getDNSResolveTime() + "ms");
		LogHelper.info(LOG_TAG, "IPSetupTime: " + kpi.getFtpKpiPart().getIPSetupTime() + "ms");
		LogHelper.info(LOG_TAG, "ActivityTime: " + kpi.getFtpKpiPart().getTransfertTime() + "ms");
		LogHelper.info(LOG_TAG, "ReleaseTime: " + kpi.getFtpKpiPart().getReleaseTime() + "ms");
		LogHelper.info(LOG_TAG, "SessionTime: " + kpi.getFtpKpiPart().getSessionTime() + "ms");
		LogHelper.info(LOG_TAG, "AbstractSize: " + kpi.getFtpKpiPart().getSize() + "kb");
		LogHelper.info(LOG_TAG, "Tansfered bytes: " + kpi.getFtpKpiPart().getVolume() + "kb");
		LogHelper.info(LOG_TAG, "ApplicationThroughput: " + kpi.getFtpKpiPart().getMeanThroughputA() + "kbps");

		/* Prepare the status for the auto stop */
		if (stopRequested) {
			kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_CANCEL);
		}

		/* Send the result */
		if (listener != null) {
			listener.postFinished();
		} else {
			LogHelper.warn(LOG_TAG, "Ftp Handler is null");
		}
	}

	/**
	 * Allow to start the timeout timer
	 * 
	 * @param pTime
	 *            the delay
	 */
	public final void startTimeoutTimer(int pTime) {
		LogHelper.verbose(LOG_TAG, "Start timeout timer");
		// Only one timeout timer is live at a time; starting a new one cancels the previous one.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		timeoutTimer = new Timer("TIMER_FtpTask_StartTimeOut_" + System.currentTimeMillis());
		timeoutTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the timer's own thread. timedOut is set before fail() so that
				// fail() and the exception handlers treat the error as a timeout.
				timedOut = true;
				LogHelper.verbose(LOG_TAG, "Time's up!");
				fail("TimeOut");
			}
		}, pTime * 1000L);
	}

	/**
	 * Set if we want to switch on/off the collect of the PING information
	 * 
	 * @param pEnable
	 *            the enable flag
	 */
	public void setPingEnabled(boolean pEnable) {
		pingEnabled = pEnable;
	}

	/**
	 * Allow to setup the network generation
	 * 
	 * @param pGen
	 *            The current network
	 */
	public abstract void setNetworkGeneration(EQNetworkDetailedGeneration pGen);

	/**
	 * Allow to change the current directory
	 * 
	 * @param pClient
	 *            The ftp client
	 * @param pDirectory
	 *            the directory to move
	 * @return the complete path
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public abstract String changeDirectory(FtpClient pClient, String pDirectory) throws EQFtpException;

	/**
	 * Allow to login on a FTP server
	 * 
	 * @param pClient
	 *            The ftp client
	 * @param pUser
	 *            the user name
	 * @param pPass
	 *            the user password
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public void login(FtpClient pClient, String pUser, String pPass) throws EQFtpException {
		try {
			// On a rejected login the client is disconnected before the error is raised. The error
			// is reported as HTTP_FAILED.
			if (!pClient.login(pUser, pPass)) {
				pClient.disconnect();
				throw new IOException("Login failed");
			}
		} catch (IOException e) {
			throw new EQFtpException(EQExtendedCode.HTTP_FAILED, e);
		}
	}

	/**
	 * Allow to connect a client to a FTP server
	 * 
	 * @param pClient
	 *            The ftp client
	 * @param pUrl
	 *            The url / port
	 * @param pTimeout
	 *            Timeout in ms
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public void connect(FtpClient pClient, URL pUrl, int pTimeout) throws EQFtpException {
		try {
			// The caller passes milliseconds. A URL without a port uses the default FTP port. The
			// server's greeting reply decides whether the connection is accepted.
			pClient.setTimeout(pTimeout);
			pClient.connect(pUrl.getHost(), pUrl.getPort() != -1 ? pUrl.getPort() : pClient.getDefaultPort());
			if (!FtpReplyChecker.isPositiveReply(pClient.getReplyCode())) {
				pClient.close();
				throw new IOException("FTP server refused connection.");
			}
		} catch (IOException e) {
			throw new EQFtpException(EQExtendedCode.SOCKET_FAILED, e);
		}
	}

	/**
	 * Allow to abort the test
	 * 
	 * @param pDetail
	 *            the reason of the abort
	 */
	public void fail(String pDetail) {
		LogHelper.info(LOG_TAG, "pDetail:=" + pDetail);
		/* Stop the timeout manager */
		cancelTimeoutTimer();

		/* No data transfered */
		if (kpi.getFtpKpiPart().getVolume() == 0) {
			kpi.getFtpKpiPart().setVolume(totalBytes);
		}

		// A timeout leaves stopRequested false, so finish() does not overwrite the code with 5 or
		// with terminationMessage.
		if (timedOut) {
			LogHelper.info(LOG_TAG, "TIMEOUT");
		} else {
			if (!ftpClient.isConnected()) {
				LogHelper.info(LOG_TAG, "SOCKET FAILURE");
				stopRequested = true;
				terminationMessage = pDetail;
				// A lost control connection counts as a socket failure.
				kpi.getFtpKpiPart().setExtendedCode(EQFtpKpiPart.EXTENDED_CODE_SOCKET_FAILED);
			} else {
				LogHelper.info(LOG_TAG, "UNKNOWN");
				stopRequested = true;
				terminationMessage = pDetail;
			}
		}
		abortSession(ftpClient);
	}
	
	/**
	 * Close the current data transfert session
	 * @param pClient The client
	 */
	public abstract void abortSession(FtpClient pClient);

	/**
	 * Allow to resolve a DNS
	 * 
	 * @param pUrl
	 *            The URL to resolve
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public void resolveDns(URL pUrl) throws EQFtpException {
		try {
			// The resolved address is discarded; this call exists only to time the DNS phase and
			// to surface its failure.
			InetAddress.getByName(pUrl.getHost());
		} catch (IOException | SecurityException e) {
			throw new EQFtpException(EQExtendedCode.DNS_FAILED, e);
		}
	}

	/**
	 * Allow to start a transfert
	 * 
	 * @param pClient
	 *            The FTP client
	 * @param pFileName
	 *            The file name
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public abstract void startTransfer(FtpClient pClient, String pFileName) throws EQFtpException;

	/**
	 * Allow to compute the volume of data transferred
	 * 
	 * @param pClient
	 *            The FTP client
	 * @return the volume in bytes
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public abstract long getTransferredBytes(FtpClient pClient) throws EQFtpException;

	/**
	 * Allow to read the FTP reponse after a transfert
	 * 
	 * @param pClient
	 *            The client
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public abstract void readResponse(FtpClient pClient) throws EQFtpException;

	/**
	 * Allow to finish a FTP transfert
	 * 
	 * @param pClient The client
	 * @param pFileName the file name
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public abstract void endTransfer(FtpClient pClient, String pFileName) throws EQFtpException;

	/**
	 * Allow to close the FTP connection
	 * 
	 * @param pClient
	 *            The client
	 * @throws EQFtpException
	 *             if a error occurs
	 */
	public void logout(FtpClient pClient) throws EQFtpException {
		try {
			pClient.disconnect();
		} catch (IOException e) {
			throw new EQFtpException(EQExtendedCode.RELEASE_FAILED, e);
		}
	}

	/**
	 * Allow to compute the current traffic received
	 * 
	 * @return the current traffic received
	 */
	public long getTrafficBytes() {
		if (config.getDirection() == EQDirection.INCOMING) {
			// The counters are per app UID, so any other traffic from the same app during the test
			// is counted as transfer traffic.
			return TrafficStats2.getUidRxBytes(android.os.Process.myUid());
		} else {
			return TrafficStats2.getUidTxBytes(android.os.Process.myUid());
		}
	}

	/**
	 * Allow to start an actual transfert
	 */
	@Override
	public void run() {
		/* Start the timeout timer */
		startTimeoutTimer(kpi.getFtpKpiPart().getTimeout());
		// The flag is cleared after the timer is armed, so a timeout left over from an earlier run
		// does not carry over.
		timedOut = false;

		/* Perform the ftp transfert */
		performTransfer();

		/* Cancel the timeout timer */
		cancelTimeoutTimer();

		/* Finish the Test */
		finish();
	}

	/**
	 * Allow to start the collect of the raw data
	 */
	public final void startRawDataCollection(URL pUrl) {
		LogHelper.verbose(LOG_TAG, "Start rawdata collect");
		// The baseline is taken before the first task is scheduled, so the first sample covers
		// only the first second of the transfer.
		lastSampleTime = System.currentTimeMillis();
		lastBytes = getTrafficBytes();
		if (!rawDataScheduler.isShutdown()) {
			RawDataTask task = new RawDataTask(pUrl, config.getDirection());
			rawDataScheduler.schedule(task, 1000, TimeUnit.MILLISECONDS);
		} else {
			LogHelper.debug(LOG_TAG, "rawDataScheduler was shutedDown when trying to reschedule rawData task");
		}
	}

	/** Perform the FTP transfert */
	public void performTransfer() {
		/* Start times of the phases still running, -1 once measured */
		long dnsStart = -1;
		long ipSetupStart = -1;
		long serviceAccessStart = -1;
		long loginStart = -1;
		long transferBStart = -1;
		long transferStart = -1;
		long endTime = -1;
		long releaseStart = -1;

		try {
			LogHelper.verbose(LOG_TAG, "start transfer");
			/* Status */
			kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_SUCCES);

			/* Looking for preemption */
			if (stopRequested) {
				LogHelper.debug(LOG_TAG, "Stop Transfer.");
				return;
			}

			/* Parse the URL */
			URL serverUrl = new URL(kpi.getFtpKpiPart().getServer());
			LogHelper.verbose(LOG_TAG, "URL: " + serverUrl);
			LogHelper.verbose(LOG_TAG, "Size: " + kpi.getFtpKpiPart().getSize());

			/* Looking for preemption */
			if (stopRequested) {
				LogHelper.debug(LOG_TAG, "Stop Transfer.");
				return;
			}
			
			/* Perform the DNS resolution */
			LogHelper.debug(LOG_TAG, "DNS Resolver");
			dnsStart = System.currentTimeMillis();
			resolveDns(serverUrl);
			kpi.getFtpKpiPart().setDNSResolveTime(System.currentTimeMillis() - dnsStart);
			dnsStart = -1;

			if (stopRequested) {
				LogHelper.debug(LOG_TAG, "Stop Transfert.");
				return;
			}

			/* Connect to the FTP server */
			LogHelper.debug(LOG_TAG, "Connect to the FTP");
			// ipSetupStart covers connect, login and the directory change (IP setup).
			// serviceAccessStart covers connect and login only (service access).
			ipSetupStart = System.currentTimeMillis();
			serviceAccessStart = ipSetupStart;
			connect(ftpClient, serverUrl, config.getTimeOut() * 1000);
			LogHelper.info(LOG_TAG, "Connected to " + serverUrl + " on " + ftpClient.getServerAddress());

			if (stopRequested) {
				LogHelper.debug(LOG_TAG, "Stop Transfer.");
				return;
			}
			
			/* Login on the FTP server */
			LogHelper.debug(LOG_TAG, "Login on the FTP");
			loginStart = System.currentTimeMillis();
			// transferBStart spans from login to the end of the data transfer (transfer time B).
			transferBStart = loginStart;
			login(ftpClient, config.getLogin(), config.getPassword());
			kpi.getFtpKpiPart().setLoginTime(System.currentTimeMillis() - loginStart);
			kpi.getFtpKpiPart().setIPServiceAccessA(System.currentTimeMillis() - serviceAccessStart);
			loginStart = -1;
			serviceAccessStart = -1;

			String filePath = null;
			
			if (stopRequested) {
				LogHelper.debug(LOG_TAG, "Stop Transfer.");
				return;
			}
			
			/* Send command to the FTP */
			LogHelper.debug(LOG_TAG, "Change pwd to " + serverUrl.getPath());
			filePath = changeDirectory(ftpClient, serverUrl.getPath());
			kpi.getFtpKpiPart().setIPSetupTime(System.currentTimeMillis() - ipSetupStart);
			ipSetupStart = -1;

			if (stopRequested) {
				LogHelper.debug(LOG_TAG, "Stop Transfer.");
				return;
			}
			
			/* Notify the listener */
			if (listener != null) {
				EQFtpRawData ec = new EQFtpRawData();
                ec.setTechno(kpi.getTechnologyStart().getTechnologyBearer().getNorm());
				listener.postTransferStarted(ec);
			}

			/* Start the transfert */
			startTransfer(ftpClient, filePath);

			/* Start the raw data collection */
			startRawDataCollection(serverUrl);

			/* Compute the activity time */
			LogHelper.debug(LOG_TAG, "Transfer data");
			transferStart = System.currentTimeMillis();
			transferStartTime = transferStart;
			// This blocks until the transfer ends. The raw data task fills totalBytes meanwhile
			// via its own counters.
			kpi.getFtpKpiPart().setVolume(getTransferredBytes(ftpClient));
			kpi.getFtpKpiPart().setTransfertTime(System.currentTimeMillis() - transferStart);
			kpi.getFtpKpiPart().setTransferTimeB(System.currentTimeMillis() - transferBStart);
			transferStart = -1;
			transferBStart = -1;

			/* Stop the raw data collection */
			stopRawDataCollection();
			LogHelper.info(LOG_TAG, "Tranfer finished, bytes transferred: " + kpi.getFtpKpiPart().getVolume());

			/* Finish the transfer */
			LogHelper.debug(LOG_TAG, "Get response");
			readResponse(ftpClient);
			endTransfer(ftpClient, filePath);

			/* Logout */
			LogHelper.debug(LOG_TAG, "Logout from the FTP");
			try {
				logout(ftpClient);
			} catch (EQFtpException e) {
				LogHelper.warn(LOG_TAG, "Exception throw when logout from FTP (" + e + ")");
			}
			
			LogHelper.debug(LOG_TAG, "File size get by FTP command SIZE "+ fileSize);
		} catch (EQFtpException ex) {
			LogHelper.warnException(LOG_TAG, ex, "");
			stopRawDataCollection();
			kpi.getFtpKpiPart().setTerminaisonCode(ex.getMessage());
			// The extended code is the enum ordinal, so reordering EQExtendedCode changes the
			// stored values.
			kpi.getFtpKpiPart().setExtendedCode(ex.getExtendedReason().ordinal());

			switch (ex.getExtendedReason()) {
				case HTTP_FAILED:
				case SOCKET_FAILED:
				case DNS_FAILED:
					kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_CAF);
					break;

				default:
					break;
			}

			// This runs after the switch, so the end id is always 4 on timeout; otherwise a connection failure keeps 2 and anything else gets 3.
			if (timedOut) {
				kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_TIMEOUT);
				kpi.getFtpKpiPart().setTerminaisonCode("TimeOut");
			} else if (kpi.getFtpKpiPart().getEndId() != EQFtpKpiPart.END_ID_CAF) {
				kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_DROP);
			}
		} catch (MalformedURLException e) {
			LogHelper.warnException(LOG_TAG, e, "");
			kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_CAF);
			kpi.getFtpKpiPart().setTerminaisonCode(e.getMessage());
			// Extended code 4 marks a server address that could not be parsed. The sampler is not
			// running yet at this point.
			kpi.getFtpKpiPart().setExtendedCode(4);
		} catch (NullPointerException e) {
			LogHelper.warnException(LOG_TAG, e, "");
			stopRawDataCollection();
		} finally {
			// endTime is the common end point used to time any phase that was cut short.
			endTime = System.currentTimeMillis();

			/* Close the socket */
			releaseStart = System.currentTimeMillis();
			try {
				ftpClient.close();
			} catch (IOException e) {
				LogHelper.warn(LOG_TAG, "Exception throw when close the FTP connection (" + e + ")");
			}

			/* Fill the release time */
			kpi.getFtpKpiPart().setReleaseTime(System.currentTimeMillis() - releaseStart);

			/* Fill the latencies of the interrupted phases */
			if (dnsStart != -1) {
				kpi.getFtpKpiPart().setDNSResolveTime(endTime - dnsStart);
			}

			if (ipSetupStart != -1) {
				kpi.getFtpKpiPart().setIPSetupTime(endTime - ipSetupStart);
			}

			if (loginStart != -1) {
				kpi.getFtpKpiPart().setLoginTime(endTime - loginStart);
			}

			if (transferStart != -1) {
				kpi.getFtpKpiPart().setTransfertTime(endTime - transferStart);
			}

			if (transferBStart != -1) {
				kpi.getFtpKpiPart().setTransferTimeB(endTime - transferBStart);
			}

			if (serviceAccessStart != -1) {
				kpi.getFtpKpiPart().setIPServiceAccessA(endTime - serviceAccessStart);
			}
		}

		LogHelper.info(LOG_TAG, kpi.getFtpKpiPart().getVolume() + " kbytes in " + kpi.getFtpKpiPart().getTransfertTime() + " ms = " + kpi.getFtpKpiPart().getMeanThroughputA() + " kpbs");
	}

	/**
	 * Allow to stop the collect of the raw data
	 */
	public final void stopRawDataCollection() {
		LogHelper.verbose(LOG_TAG, "Stop rawdata collect");
		/* Stop the raw data collector */
		if (rawDataScheduler != null) {
			rawDataScheduler.shutdown();
		}
	}
}
