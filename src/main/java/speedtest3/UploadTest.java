/*
 * Measures upload throughput by having a pool of workers repeatedly POST a multipart form that
 * carries the payload bytes, while beforeChunk samples the app's transmitted-byte counter from
 * TrafficStats and records each growth as a chunk with a kbps rate. lastTxBytes and
 * lastSampleNanos keep the baseline between calls, and the first call only sets it. canRun starts
 * the workers, which loop until running turns false or a request throws. Only the status code of
 * each response is looked at.
 */
package speedtest3;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.network3.SpeedTester;
import app.network3.ClientConfigurator;
import app.net.speedtest.SpeedTestTask;

public class UploadTest extends SpeedTestTask
{
  /**
   * Zero means no baseline yet, and a counter reading of zero or less keeps the sampler in
   * baseline mode.
   */
  public long lastTxBytes = 0;
  public long lastSampleNanos = 0;
  /**
   * Holds the array from the most recently constructed UploadWorker; each constructor replaces it.
   */
  public byte[] payload;
  
  public SpeedTester config;
  public ClientConfigurator clientConfigurer;
  
  /* -------------------
  ---- UploadTest class ---
  -------------------*/
  public UploadTest(SpeedTester config, ClientConfigurator clientConfigurer, int bufferSize)
  {
    super(config.getConfig().getPrimaryUpctlUrl(),
          config.getConfig().getSecondaryUpctlUrl(),
          config.getConfig().isEnabled(),
          bufferSize);

    this.config = config;
    this.clientConfigurer = clientConfigurer;
  }
  
  @Override
  public void beforeChunk()
  {
    long currentTimeNanos = System.nanoTime();
    long currentTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());

    if(lastTxBytes > 0 && lastSampleNanos > 0)
    {
      // An unchanged counter keeps the old baseline, so the next chunk covers the quiet time too.
      if(currentTxBytes > lastTxBytes)
      {
        long uploadedBytes = (currentTxBytes-lastTxBytes);
        // For example, 1,000,000 bytes over 2,000,000,000 ns gives 8000 kbit over 2 s, a rate of
        // 4000.
        long timeElapsedNanos = (currentTimeNanos - lastSampleNanos);
        // kilobits per second over the elapsed interval
        long rate = (long)(uploadedBytes * 8.0F / 1000.0F / (timeElapsedNanos / 1E09F));

        // The delta counts all traffic sent under the app's uid, not only these uploads.
        totalBytes += uploadedBytes;
        // Entry layout matches the download side: bytes, elapsed nanos, timestamp, kbps.
        chunkHistory.add(new long[] {uploadedBytes, timeElapsedNanos, currentTimeNanos, rate});

        StringBuilder sb = new StringBuilder();
        sb.append("TimeStamp : "); sb.append(currentTimeNanos);
        sb.append(", currentBytes = "); sb.append(currentTxBytes);
        sb.append(", Uploaded so far : "); sb.append(totalBytes); sb.append(" bytes");
        sb.append(", [chunk UL : "); sb.append(uploadedBytes); sb.append(" bytes");
        sb.append(" / "); sb.append(timeElapsedNanos); sb.append(" nanos]");
        sb.append(" ==> rate = ["); sb.append(rate); sb.append("kbps]");

        lastTxBytes = currentTxBytes;
        lastSampleNanos = currentTimeNanos;
      }
      else
      {
        StringBuilder sb = new StringBuilder();
        sb.append("TimeStamp : "); sb.append(currentTimeNanos);
        sb.append(" currentBytes = "); sb.append(currentTxBytes);
      }
    }
    else
    {
      lastTxBytes = currentTxBytes;
      lastSampleNanos = currentTimeNanos;
    }
  }

  @Override
  public boolean canRun(int bufferSize, int threads)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("Launch ");sb.append(threads);sb.append(" UL tasks");

    // The pool is shut down once the workers are submitted; its threads run until their workers see running go false.
    ExecutorService executor = Executors.newFixedThreadPool(threads);
    List<Future> futures = new ArrayList<>();

    try
    {
      for (int i = 0; i < threads; i++)
        futures.add(executor.submit(new UploadWorker(bufferSize)));
    }
    catch(OutOfMemoryError error)
    {
      String ex = error.toString();
      // An OutOfMemoryError from allocating a payload is reported as false, while the finally
      // block still shuts the pool down.
      return false;
    }
    finally
    {
      executor.shutdown();
    }

    // Returns once the workers are submitted, without waiting for them.
    return true;
  }


  public class UploadWorker implements Callable<Void>
  {
    public UploadWorker(int bufferSize)
    {
        payload = new byte[bufferSize];
    }
    
    @Override
    public Void call()
    {
      Response response = null;
      Call call = null;
     try
     {
       while (running)
       {
         // Connect and read timeouts both come from the configured connect timeout, replacing any
         // the configurator set.
         OkHttpClient client = clientConfigurer
                 .configure(new OkHttpClient.Builder())
                 .connectTimeout(config.getConfig().getConnectTimeout(), TimeUnit.MILLISECONDS)
                 .readTimeout  (config.getConfig().getConnectTimeout(), TimeUnit.MILLISECONDS)
                 .build()
         ;
       
         MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
         // The body is rebuilt on every pass, so tfStartTime is the milliseconds since boot at the
         // moment this request is built.
         RequestBody requestBody = new MultipartBody.Builder()
          .setType(MultipartBody.FORM)
          .addFormDataPart("fileName","file", RequestBody.create(MEDIA_TYPE, payload))
          .addFormDataPart("tfStartTime",String.valueOf(SystemClock.elapsedRealtime()))
          .build();
       
         Request request = new Request.Builder()
            .url(selectedUrl)
            .post(requestBody)
            .addHeader("User-Agent", config.getEnvironment().getUserAgent())
            .addHeader("SpeedTest", "New")
            .build();
       
         call = client.newCall(request);
         trackCall(call);

         // The response body is never read, and the response is closed right after its code is
         // taken.
         response = FirebasePerfOkHttpClient.execute(call);

         StringBuilder sb = new StringBuilder();
         sb.append("Response=");
         sb.append(response.code());
         response.close();
         response = null;
      }
    }
    catch (Exception e)
    {
      StringBuilder sb = new StringBuilder();
      sb.append("Upload exception");
      sb.append(e);
    }
    finally
    {
      // Closes a response left open when the loop exits early; earlier responses are closed in the loop.
      if(response!=null) response.close();
      // Cancels the last call made, which may still be in flight if the loop ended with an
      // exception.
      if(call!=null) call.cancel();
    }
    return null;
  }
 }
}
