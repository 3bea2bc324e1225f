/*
 * Pings a URL repeatedly on a scheduled thread pool and records each attempt as a PingValue, then
 * answers questions about that history. start stores the URL, delay and timeout and schedules the
 * first PingTask; each run schedules the next one before pinging, so runs repeat every delayMs
 * until stop clears running and shuts the executor down. A run is recorded as cancelled without
 * pinging unless data is connected on a 3G or 4G bearer. pingResults is shared by the ping threads
 * and the query methods, and each of them locks on the list while using it.
 */
package voice.kpi;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;

import app.log.LogHelper;
import app.net2.NetworkUtils2;
import kpi.provider.KpiProviderService;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PingScheduler {
	private static final String TAG = "V3D-EQ-VOICE-SLM";

	public boolean running;
	public URL url;
	public int delayMs;
	public int timeoutMs;
	public ScheduledExecutorService executor;
	/**
	 * One entry is appended per run that reaches the end, in completion order; isDegraded re-sorts
	 * it in place by timestamp.
	 */
	public List<PingValue> pingResults = new ArrayList<>();

	public final KpiProviderService kpiSink;

	public PingScheduler(KpiProviderService kpiProviderService) {
		running = false;
		this.kpiSink = kpiProviderService;
 	}

	public void start(URL url, int delayMs, int timeoutMs) {
		this.url = url;
		this.delayMs = delayMs;
		this.timeoutMs = timeoutMs;
		running = true;
		// A rejected runnable is put straight onto the executor's queue, blocking until there is
		// room; if that wait is interrupted the task is only logged and is lost.
		executor = new ScheduledThreadPoolExecutor(20, new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				// Log and then place the Runnable in the executor's queue manually.
				LogHelper.debug(TAG, "Thread Execution rejected, try to queue the runnable...");
				try {
					executor.getQueue().put(r);
				} catch (InterruptedException e) {
					LogHelper.verbose(TAG, "Failed to queue runnable from executor");
				}
			}
		});
		// The first ping runs after one full delay, not immediately.
		executor.schedule(new PingTask(), delayMs, TimeUnit.MILLISECONDS);
 	}
	   
	 /**
	  * Only entries with success set count; an empty list or one holding only cancelled, failed or
	  * timed-out pings gives false.
	  */
	 public boolean hasSuccess(){
		 synchronized(pingResults) {
			 for (PingValue pingResult : pingResults) {
				 if (pingResult.success)
					 return true;
			 }
		 }
		 
		 return false;
	 }
	   
	public boolean isDegraded() {
		synchronized(pingResults) {
			// With fewer than two results the link is never reported as degraded.
			if (pingResults.size()>1) {
				/** Sorted by timestamp */
				Collections.sort(pingResults, new PingTimestampComparator());

				int i=0;
				for (PingValue pingValue : pingResults) {
					 LogHelper.info(TAG, "Ping[" + i++ + "] " + pingValue);  
				}	
	       	  
				int size = pingResults.size();
				// Degraded means the two latest entries by timestamp both failed or timed out.
				// Cancelled entries keep timestamp 0 and sort first, so [cancelled, failed] gives
				// false, while [success, timeout, failed] gives true.
				boolean degraded = (pingResults.get(size-1).failed || pingResults.get(size-1).timedOut);
				int last = size-2;
				return degraded && (pingResults.get(last).failed || pingResults.get(last).timedOut);
			} else {
				return false;
			}
		}
	}
	   
	public int countCancelled(){
		int nb =0;
		synchronized(pingResults) {
			for (PingValue pingResult : pingResults) {
				if (pingResult.cancelled)
					nb++;
			}
		}
		 return nb;
	}
	   
	/**
	 * Timeouts are counted separately by countTimeouts, since a timeout sets timedOut and never
	 * failed.
	 */
	public int countFailed(){
		int nb =0;
		synchronized(pingResults) {
			for (PingValue pingResult : pingResults) {
				if (pingResult.failed)
					nb++;
			}
		}
		 return nb;
	}
	
	public int getPingCount() {
		synchronized(pingResults) {
			return pingResults.size();
		}
	}
	
	public int countTimeouts(){
		int nb =0;
		synchronized(pingResults) {
			for (PingValue pingResult : pingResults) {
				if (pingResult.timedOut)
					nb++;
			}
		}
		 return nb;
	}
	   
	/**
	 * Does nothing if start was never called; running is cleared before shutdownNow so a run that
	 * still starts will not reschedule.
	 */
	public void stop() {
		if (executor!=null) {
			LogHelper.info(TAG, "stop (" + running + ", " + executor.isShutdown() + ")"); 
			running = false;
	 		executor.shutdownNow();
	 		LogHelper.info(TAG, "stop (" + running + ", " + executor.isShutdown() + ")"); 
		}
	}
	   
	/**
	 * Each recorded value has exactly one of cancelled, success, failed or timedOut set, because a
	 * run sets one flag on each path and an unchecked exception skips the add.
	 */
	public class PingValue {
		public long timestamp;
		public long value;
		public boolean cancelled;
		public boolean success;
		public boolean failed;
		public boolean timedOut;
		
		public PingValue(){
			// -1 stays as the value for every outcome except success; timestamp stays 0 for
			// cancelled pings.
			value = -1;
			cancelled = false;
		    success = false;
			failed = false;
			timedOut = false;
		}
		
		@Override
		public String toString() {
			return "PingValue [timestamp=" + timestamp + ", value=" + value + ", cancel=" + cancelled + ", success=" + success + ", hasFailed=" + failed + ", timeout=" + timedOut + "]";
		}
	}
	   
	/** Runnable to collect Ping Values */
	public class PingTask implements Runnable {

		@Override
		public void run() {
			Thread.currentThread().setName("SCHEDULER_VoicePingTask_" + System.currentTimeMillis());  
			LogHelper.info(TAG, "Start ping (" + running + ", " + executor.isShutdown() + ")"); 
			// Scheduling the next run before pinging makes runs start about delayMs apart whatever
			// the ping takes, so runs overlap when a ping outlasts the delay.
			if (running && !executor.isShutdown()) {
				//Re-schedule
				executor.schedule(new PingTask(), delayMs, TimeUnit.MILLISECONDS);
 		 	 
				LogHelper.info(TAG, "Start ping : " + url + System.currentTimeMillis());  
 		 	 
 				EQTechnologyKpiPart techInfo = new EQTechnologyKpiPart();
 				EQLorviNexPart radioInfo = new EQLorviNexPart();
 				kpiSink.fillKpi(techInfo);
 				kpiSink.fillKpi(radioInfo);
 		        
 				PingValue pingValue = new PingValue();
 				// A ping happens only when data is connected and the bearer is 3G or 4G; for
 				// example, a connected 2G bearer records a cancelled entry.
 				if ( radioInfo.getDataState() != EQDataStatus.CONNECTED
 						|| (techInfo.getTechnologyBearer().getGeneration() != EQNetworkGeneration.NORM_3G && techInfo.getTechnologyBearer().getGeneration() != EQNetworkGeneration.NORM_4G)) {
 				   	 LogHelper.debug(TAG, "ping cancelled DataState: " +radioInfo.getDataState()+ ", Current techno: "+ techInfo.getTechnologyBearer().getNorm());										
 				   	 pingValue.cancelled = true;
 		        } else {
 		        	// The timestamp is taken just before the request, so sorting orders pings by
 		        	// start time.
 		        	pingValue.timestamp = System.currentTimeMillis();
 		        	try {
 		        		pingValue.value = NetworkUtils2.pingUrl(url, timeoutMs);
 		        		pingValue.success = true;
 		        	}
 		        	catch (IOException requestException) {
 		        		// SocketTimeoutException is a subclass of IOException, so it has to be
 		        		// split out here to be counted as a timeout rather than a failure.
 		        		if (requestException instanceof SocketTimeoutException) {
 		        			LogHelper.warn(TAG, "Error during the ping process (SocketTimeoutException) " + requestException);
 		        			pingValue.timedOut = true;
 		        		}
 		        		else {
 		        			LogHelper.warn(TAG, "Error during the ping process (IOException) " + requestException);
 		        			pingValue.failed = true;
 		        		}
 		        	}
 				   
 		        	LogHelper.debug(TAG, "" + pingValue);  
 				}
 				
				// Cancelled pings are stored as well, which is what countCancelled counts.
				synchronized(pingResults) {
	 				pingResults.add(pingValue);      
				}
	 	     }
		}
	} 
	   
	/** Comparator to sort Ping Value */
	public class PingTimestampComparator implements Comparator<PingValue> {
		@Override
		public int compare(PingValue entry1, PingValue entry2) {
			// Explicit comparisons order by ascending timestamp without subtracting longs, which
			// could overflow an int result.
			if (entry1.timestamp < entry2.timestamp) {
				return -1;
			}
			else if (entry1.timestamp > entry2.timestamp) {
				return 1;
			}
			else {
				return 0;
			}
		}
	}
}
