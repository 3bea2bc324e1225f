/*
 * Measures download throughput by having a pool of workers repeatedly fetch a large URL and throw
 * the bytes away, while beforeChunk samples the app's received-byte counter from TrafficStats and
 * turns each growth of that counter into a recorded chunk with a kbps rate. The worker loops and
 * the sampler share no counters: the workers only generate traffic, and the sampler's lastRxBytes
 * and lastSampleNanos carry the baseline from one call to the next. The first beforeChunk call
 * only sets that baseline. canRun starts the workers, which keep going until running turns false
 * or a request fails.
 */
package speedtest3;

import android.net.TrafficStats;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.network3.SpeedTester;
import app.network3.ClientConfigurator;
import app.net.speedtest.SpeedTestTask;

public class DownloadTest extends SpeedTestTask
{
  /**
   * Baseline for the next sample; zero means no baseline has been taken yet.
   */
  public long lastRxBytes = 0;
  public long lastSampleNanos = 0;

  public SpeedTester config;
  public ClientConfigurator clientConfigurer;

  /**
   * Read buffer shared by every DownloadWorker of this task, allocated by the first worker
   * constructed.
   */
  public byte[] buffer = null;
  /* -----------------------
  ---- DownloadTest class ---
  -----------------------*/
  public DownloadTest(SpeedTester config, boolean usePrincipalUrl, ClientConfigurator clientConfigurer, int limit)
  {
    super(config.getConfig().getPrimaryLargeUrl(),
        config.getConfig().getSecondaryLargeUrl(),
        usePrincipalUrl, limit);

    this.config = config;
    this.clientConfigurer = clientConfigurer;
  }


  @Override
  public void beforeChunk()
  {
    long currentTimeNanos = System.nanoTime();
    long currentRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());

    // A counter reading of zero or less leaves the baseline unset, so each such call simply
    // re-takes it and records nothing.
    if(lastRxBytes > 0 && lastSampleNanos > 0)
    {
      // When the counter has not grown, the baseline is left where it was, so the next recorded
      // chunk spans the whole quiet period as well.
      if(currentRxBytes > lastRxBytes)
      {
        long downloadedBytes = (currentRxBytes-lastRxBytes);
        // For example, 250,000 bytes over 500,000,000 ns gives 250000 * 8 / 1000 = 2000 kbit over
        // 0.5 s, a rate of 4000.
        long timeElapsedNanos = (currentTimeNanos - lastSampleNanos);
        // kilobits per second over the elapsed interval
        long rate = (long)(downloadedBytes * 8.0F / 1000.0F / (timeElapsedNanos / 1E09F));

        // This adds the whole-app byte delta to totalBytes; the workers only read and discard.
        totalBytes += downloadedBytes;

        // Each history entry holds the bytes, the elapsed nanos, the sample timestamp and the kbps
        // rate, in that order.
        chunkHistory.add(new long[] {downloadedBytes, timeElapsedNanos, currentTimeNanos, rate});

        StringBuilder sb = new StringBuilder();
        sb.append("TimeStamp : "); sb.append(currentTimeNanos);
        sb.append(", currentBytes = "); sb.append(currentRxBytes);
        sb.append(", Downloaded so far : "); sb.append(totalBytes); sb.append(" bytes");
        sb.append(", [chunk DL : "); sb.append(downloadedBytes); sb.append(" bytes");
        sb.append(" / "); sb.append(timeElapsedNanos); sb.append(" nanos]");
        sb.append(" ==> rate = ["); sb.append(rate); sb.append("kbps]");

        // The baseline moves forward only after a chunk has been recorded.
        lastRxBytes = currentRxBytes;
        lastSampleNanos = currentTimeNanos;
      }
      else
        {
          StringBuilder sb = new StringBuilder();
          sb.append("TimeStamp : "); sb.append(currentTimeNanos);
          sb.append(" currentBytes = "); sb.append(currentRxBytes);
        }
    }
    else
    {
      lastRxBytes = currentRxBytes;
      lastSampleNanos = currentTimeNanos;
    }
  }

  @Override
  public boolean canRun(int bufferSize, int threads)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("Launch ");sb.append(threads);sb.append(" DL tasks");

    // The pool is shut down once the workers are submitted; its threads run until their workers
    // see running go false.
    ExecutorService executor = Executors.newFixedThreadPool(threads);
    List<Future> futures = new ArrayList<>();
    try
    {
      for (int i = 0; i < threads; i++)// Envoie la du travail au thread !
        futures.add(executor.submit(new DownloadWorker(bufferSize)));
    }
    catch(OutOfMemoryError error){
      // The worker constructor allocates the buffer, so an OutOfMemoryError during submission is
      // reported as false, while the finally block still shuts the pool down.
      return false;
    }
    finally
    {
      executor.shutdown();
    }

    // Returns as soon as the workers are submitted, without waiting for any of them.
    return true;
  }

  public class DownloadWorker implements Callable<Void>
  {
    public DownloadWorker(int bufferSize)
    {
      // Only the first worker allocates, so a different bufferSize passed to later workers has no
      // effect while the buffer exists.
      if(buffer == null)
        buffer = new byte[bufferSize];
    }

    @Override
    public Void call()
    {
      Call call = null;
      Response response = null;
      InputStream stream = null;

      try
      {
        while (running)
        {
          // A new client is built for each request, and its 10-second connect timeout replaces any
          // connect timeout the configurator set.
          OkHttpClient client = clientConfigurer
                  .configure(new OkHttpClient.Builder())
                  .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                  .build()
          ;

          Request request = new Request.Builder()
              .url(selectedUrl)
              .addHeader("User-Agent", config.getEnvironment().getUserAgent())
              .addHeader("SpeedTest", "New")
              .build();

          call = client.newCall(request);
          trackCall(call);
          response = FirebasePerfOkHttpClient.execute(call);

          // A non-200 status or a missing body reads nothing, and the loop sends the next request
          // straight away.
          if (response.code() == 200 && response.body() != null)
          {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("Download OK : respCode : ");stringBuilder.append(response.code());

            stream = response.body().byteStream();

            int read;
            // Bytes are counted in beforeChunk from the app's received-byte counter and the data is
            // discarded; concurrent workers all write into the same buffer.
            while ((read = stream.read(buffer)) != -1)
              continue;
          }
          else
          {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("Download Error : respCode : ");stringBuilder.append(response.code());
          }
          response.close();
          // Clearing these after the close keeps the finally block from closing the same response
          // twice.
          response = null;
          stream = null;
        }
      }
      catch (IOException ex)
      {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Exception during download : ");stringBuilder.append(ex);
      }
      finally
      {
        if(stream!=null)
        {
          try{stream.close();}
          catch (IOException e) {Log.getStackTraceString(e);}
        }
        if(response!=null) response.close();
        // Cancels the last call made, which may still be open if the loop ended with an exception.
        if(call!=null) call.cancel();
      }

      return null;
    }
  }
}
