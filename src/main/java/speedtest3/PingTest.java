/*
 * Measures latency as the time to open a TCP connection to the host of the small test URL. One
 * HTTP GET is sent first, and if it fails with an I/O error the task is told not to use the
 * principal URL. Up to ten connects are then timed, each bounded by the per-attempt timeout, with
 * progress published after each success. The result is {-1} when no connect succeeded, otherwise
 * {best ms, -1}, and null if the task is cancelled.
 */
package speedtest3;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.network3.SpeedTester;
import app.network3.ClientConfigurator;
import app.net.speedtest.BaseSpeedTask;

public class PingTest extends BaseSpeedTask
{
  public SpeedTester config;
  public ClientConfigurator clientConfigurer;

  /* ---------------------
  ---- PingTest class ---
  ---------------------*/
  public PingTest(SpeedTester config, ClientConfigurator clientConfigurer)
  {
    super(config.getConfig().getPrimarySmallUrl(),
          config.getConfig().getSecondarySmallUrl(),
          config.getConfig().isEnabled());

    this.config = config;
    this.clientConfigurer = clientConfigurer;
  }

  @Override
  public Integer[] doInBackground(Long... params)
  {
    // The parameters must be, in order, the overall timeout in ms, the per-attempt timeout in ms
    // and the speed limit used to scale progress.
    int timeout = params[0].intValue();
    int unitTimeout = params[1].intValue();
    speedLimit = params[2].intValue();

    StringBuilder sb = new StringBuilder();
    sb.append("timeout=");sb.append(timeout);
    StringBuilder sb2 = new StringBuilder();
    sb2.append("unitTimeout=");sb2.append(unitTimeout);

    // Progress advances in tenths of speedLimit: with 100, step is 10 and a successful attempt i =
    // 3 publishes 40.
    long step = speedLimit / 10;
    long pingbest = -1;
    try
    {
      long start;
      ImRunning();
      start = System.currentTimeMillis();

      OkHttpClient client = clientConfigurer
              .configure(new OkHttpClient.Builder())
              .connectTimeout(unitTimeout, TimeUnit.MILLISECONDS)
              .readTimeout  (unitTimeout, TimeUnit.MILLISECONDS)
              .build()
      ;

      Request request = new Request.Builder()
              .url(selectedUrl)
              .addHeader("User-Agent", config.getEnvironment().getUserAgent())
              .addHeader("SpeedTest", "New")
              .get()
              .build();

      try
      {
        Call call = client.newCall(request);
        Response response = FirebasePerfOkHttpClient.execute(call);

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("Download before ping OK : respCode : ");
        stringBuilder.append(response.code());
        response.close();
      }
      catch (IOException uriError)
      {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("Error use secondary url : exception : ");
        stringBuilder.append(uriError);

        // selectedUrl is read only after this call, for the host and port the connects use.
        setUsePrincipalUrl(false);
      }
      // A malformed URL throws an IOException, which the outer catch takes, so the method returns
      // {-1}.
      URL url = new URL(selectedUrl);

      int i = 0;
      long temps = 0;

      // temps is updated only after a success, so a run of failures ends the loop by count rather
      // than by time.
      while ((i < 10)&&(temps < timeout))
      {
        try
        {
          Socket socket;
          // Cancellation returns null, not an array, and sets running to false first.
          if (isCancelled())
          {
            running = false;
            return null;
          }
          long before = System.currentTimeMillis();
          // Connects to the URL's port, the scheme's default when it names none; the time
          // measured is connection setup only.
          socket = new Socket();
          socket.connect(new InetSocketAddress(url.getHost(), url.getPort() != -1 ? url.getPort() : url.getDefaultPort()), unitTimeout);
          long ping = System.currentTimeMillis() - before;
          socket.close();
          // -1 means no result yet (a connect under a millisecond measures 0), so the first
          // success sets the best value and later ones keep the minimum.
          if (pingbest < 0) pingbest = ping;
          else pingbest = Math.min(pingbest, ping);
          StringBuilder sb3 = new StringBuilder();
          sb3.append("Ping n°");sb3.append(i);sb3.append("=");
          sb3.append(ping); sb3.append(" ms");

          // The elapsed time counts from before the initial HTTP request, so that request uses
          // part of the overall timeout.
          temps = System.currentTimeMillis() - start;
          publishProgress(((i+1) * (int) step), (int) ping);
        }
        catch (SocketTimeoutException scto)
        {
          StringBuilder sb3 = new StringBuilder();
          sb3.append("Ping n°");sb3.append(i);sb3.append("= timeout");
          Log.getStackTraceString(scto);
        }
        catch (ConnectException ce)
        {
          // A refused connection uses up one of the ten attempts without giving a result; other
          // I/O errors from connect reach the outer catch and end all attempts.
          Log.getStackTraceString(ce);
        }
        i++;
      }
   }
    catch (IOException ex) { Log.getStackTraceString(ex); }

    if(pingbest < 0) return new Integer[] {-1};

    else
    {
      // The final progress report is at the full speedLimit, with the best ping.
      publishProgress(speedLimit, (int) pingbest);
      return new Integer[] {(int) pingbest, -1};
    }
  }
}
