/*
 * Coordinates a network speed measurement in one of two modes. A download-only run first sends a
 * HEAD probe to choose the primary or secondary server. A full run chains ping, download and
 * upload tasks, each started from the previous task's onResult callback. Every run writes into one
 * static TestResult created at its start, which listeners and other classes read through
 * getTestResult. The three task fields hold the stages that may still run, so cancel can stop
 * them. In adaptive mode location updates are requested before the test and removed as stages
 * start, fail or end; the last known location is attached to the result.
 */
package speedtest2;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.orange.labs.speedtestcore.model.location.UserLocation;
import com.orange.labs.speedtestcore.model.test.ExtAddress;
import com.orange.labs.speedtestcore.model.test.ExtAddressApi;
import com.orange.labs.speedtestcore.model.test.TestResult;
import com.orange.labs.speedtestcore.model.test.TestValidator;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.identity.DeviceIdProvider;
import app.net.speedtest.BaseSpeedTask;
import app.network3.ClientConfigurator;
import app.network3.LatencyListener;
import app.network3.SpeedTestConfig;
import app.network3.SpeedTester;
import app.network3.TestEnvironment;
import app.network3.TestListener;
import app.network3.TransferListener;
import network.NetworkUtils2;
import filter.PercentileFilter;
import location.LocationCalculator;
import httpclient.HttpClientFactory;
import permission.PermissionChecker;
import speedtest3.DownloadTest;
import speedtest3.PingTest;
import speedtest3.UploadTest;

/**
 * SpeedTestController : runs the latency, download and upload tests.
 *
 */
public class SpeedTestController implements SpeedTester {

   /**
    * TestResult : result of the current test
    */
   public static TestResult testResult ;
   /**
    * BaseSpeedTask : running test tasks
    */
   public BaseSpeedTask pingTask;
   /**
    * Task callbacks null these fields as stages start and end, so cancel only reaches tasks that
    * are still referenced.
    */
   public BaseSpeedTask downloadTask;
   public BaseSpeedTask uploadTask;

   /**
    * TestValidator : Contrôle result Test Adaptative
    */
   public TestValidator testValidator = null;

   /**
    * TestEnvironment : Interface to Activity Context
    */
   public TestEnvironment host = null;
   /**
    * May be null: every method that builds a task or client substitutes a new default
    * ClientConfigurator in that case.
    */
   public ClientConfigurator httpConfig = null;

   /**
    * FusedLocationProviderClient : Object for localisation
    */
   public FusedLocationProviderClient fusedLocationClient = null;

   /**
    * LocationCallback : Object for localisation
    */
   public LocationCallback locationCallback =  new LocationCallback() {
      // The callback only forwards to the superclass, so updates requested by initLocation are not
      // stored; the location kept in the result comes from requestLastLocation. This same object
      // must reach removeLocationUpdates in stopLocationUpdates for the request to be dropped.
      @Override
      public void onLocationResult(LocationResult locationResult) {
         super.onLocationResult(locationResult);
      }
   };



   /**
    * Set only by getOrCreate; the constructor does not register itself, so a controller built
    * directly is never returned by getInstance.
    */
   public static SpeedTestController instance ;

   /**
    * SpeedTestController : init Instance Singleton
    *
    * @param host
    * @param httpConfig
    */

   public SpeedTestController(TestEnvironment host, ClientConfigurator httpConfig) {
      this.host = host;
      this.httpConfig = httpConfig;
      // initSettings reads the host's context, so host must be assigned first; with a null host it
      // does nothing.
      initSettings();
   }

   /**
    * getInstance : get Instance without creation.
    *
    * @return SpeedTester : the instance or Null if no Instance was created.
    */
   public static synchronized SpeedTester getInstance(){
      // Returns null until getOrCreate has run; TestResultSender.getContext relies on this to find
      // a context.
      return instance ;
   }

   /**
    * getOrCreate : get Instance or creation if not.
    *
    * @param host
    * @param httpConfig
    * @return SpeedTester
    */
   public static SpeedTester getOrCreate(TestEnvironment host, ClientConfigurator httpConfig) {
      // Later calls return the first instance and ignore their own host and httpConfig arguments,
      // so a new environment does not replace the stored one.
      if (SpeedTestController.instance == null) {
         SpeedTestController.instance = new SpeedTestController(host, httpConfig);
      }
      return SpeedTestController.instance;
   }

   @Override
   public TestEnvironment getEnvironment() {
      return host;
   }

   @Override
   public SpeedTestConfig getConfig() {
      // Reads the host's config on each call, so a change such as setEnabled in startDownload is
      // seen by every later getConfig call.
      return host.getConfig();
   }
   public ClientConfigurator getHttpConfig() {
      return httpConfig;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void cancel() {
      // Cancels whichever tasks are still referenced and then clears all three fields; a stage
      // whose callbacks already nulled its field is skipped.
      if (pingTask != null) {
         pingTask.cancel(true);
      }
      if (downloadTask != null) {
         downloadTask.cancel(true);
      }
      if (uploadTask != null) {
         uploadTask.cancel(true);
      }
      uploadTask = null;
      downloadTask = null;
      pingTask = null;
      // Location updates are removed only in adaptive mode; see stopLocationUpdates.
      stopLocationUpdates();
   }

   /**
    * startTest : the entry point to start the download test only, after checking the primary url.
    * Do not execute latency and upload
    *
    * @param listener
    * @param transferListener
    */
   @Override
   public void startTest(final TestListener listener, final TransferListener transferListener) {

      initLocation();
      ClientConfigurator config = (getHttpConfig() == null ? (new ClientConfigurator()) : getHttpConfig());
      // Replaces the static result for this run; every later callback reads and writes it through
      // getTestResult.
      testResult = TestResult.createTestResult(getEnvironment());
      testValidator = new TestValidator(this.host.getConfig());

      // Unlike startAllTests, this flow fetches the last location whatever the adaptive flag is,
      // though the permission check inside still applies.
      requestLastLocation();

      //Pour savoir si on doit contact l'url principale ou secondaire.
      final OkHttpClient.Builder clientBuilder = config.configure(new OkHttpClient.Builder());

      // The probe uses the configured read timeout as its connect timeout and the ping interval as
      // its read timeout.
      final OkHttpClient client = clientBuilder.connectTimeout((long) getConfig().getReadTimeout(),
                                                               TimeUnit.MILLISECONDS)
                                               .readTimeout((long) getConfig().getPingInterval(),
                                                            TimeUnit.MILLISECONDS)
                                               .build();

      // The HEAD request to the primary small URL chooses the server. Any HTTP response, whatever
      // its status code, selects the primary host; a network failure selects the secondary one.
      Request request = new Request.Builder().url(getConfig().getPrimarySmallUrl())
                                             .addHeader("User-Agent",
                                                        getEnvironment().getUserAgent())
                                             .addHeader("SpeedTest", "New")
                                             .head()
                                             .build();
      try {
          // The call is asynchronous, so startDownload runs later on an OkHttp worker thread, not
          // on the caller's thread.
          FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call pCall, IOException pException) {
               StringBuffer msg = new StringBuffer();
               msg.append("Error use secondary url : Failure : ").append(pException);
               //Met à jour l'URL
               startDownload(listener, transferListener, false);
            }

            @Override
            public void onResponse(Call pCall, Response pResponse) {
               // OkHttp responses must be closed to release their connection; only the fact that
               // the server answered is used.
               pResponse.close();
               startDownload(listener, transferListener, true);
           }
       });
      } catch (Exception exception) {
          // If enqueuing itself throws, the run still goes ahead, on the secondary host.
          StringBuffer msg = new StringBuffer();
          msg.append("Error use secondary url : exception : ").append(exception);
          startDownload(listener, transferListener, false);
      }
   }

   /**
    * startALlTests : the entry point to start the test latency - download - upload and put in cach result test
    *
    * @param listener
    * @param latencyListener
    * @param downloadListener
    * @param uploadListener
    */
   @Override
   public void startAllTests(final TestListener listener,
                             final LatencyListener latencyListener,
                             final TransferListener downloadListener,
                             final TransferListener uploadListener) {

      initLocation();
      ClientConfigurator config = (getHttpConfig() == null ?(new ClientConfigurator()) : getHttpConfig());
      testResult = TestResult.createTestResult(getEnvironment());
      testValidator = new TestValidator(this.host.getConfig());

      // Here the last location is fetched only in adaptive mode.
      if(getConfig().isAdaptive()){
         requestLastLocation();
      }

      // The ping task is stored before execute so cancel can stop it. Its listener hands over to
      // startDownloadTest on success, forming the ping, download and upload chain.
      pingTask = new PingTest(this, config);
      pingTask.setListener(
          new TransferListener() {
            @Override
            public void onStart() {

               // Each stage stops location updates when it starts; outside adaptive mode
               // stopLocationUpdates does nothing.
               stopLocationUpdates();

               if (latencyListener != null) {
                  latencyListener.onStart();
               }
               if (listener != null) {
                  // onStart reports status 200 through onDownloadResult and clears the other
                  // tasks' references; the running task stays held so that cancel reaches it.
                  getTestResult().setStatusId(200);
                  listener.onDownloadResult(getTestResult());
               }

               uploadTask = null;
               downloadTask = null;
            }

            @Override
            public void onProgress(int ms, int packetsReceived) {

               StringBuffer msg = new StringBuffer();
               msg.append("Ping Progress : ").append(ms).append(" value: ").append(packetsReceived);
               if (latencyListener != null) {
                  // Ping progress values are forwarded to the latency listener unchanged; nothing
                  // is written to the result.
                  latencyListener.onProgress(ms, packetsReceived);
               }
            }

            @Override
            public void onError(int result) {

               StringBuffer msg = new StringBuffer();
               msg.append("Ping FailTest: ").append(result);

               // A ping failure ends the chain. The result is marked incorrect with FAIL_PING and
               // sent through onLatencyResult, the channel every failure in this class uses. All
               // task fields are then cleared, so no later stage starts.
               stopLocationUpdates();
               if (latencyListener != null) {
                  latencyListener.onError(result);
               }
               if (listener != null) {
                  getTestResult().setTestCorrect(false);
                  getTestResult().setStatusId(TestResult.FAIL_PING);
                  listener.onLatencyResult(getTestResult());
               }
               uploadTask = null;
               downloadTask = null;
               pingTask = null;
            }

            @Override
            public void onResult(int result, int nbTotalBytesUsed, int usePrincipalUrl) {

               StringBuffer msg = new StringBuffer();
               msg.append("Ping EndTest: result : ").append(result).append(" nbTotalBytesUsed:").append(nbTotalBytesUsed).append(" usePrincipal: "). append(usePrincipalUrl);
               // The handover check comes before the ping is stored. If the validator reports a
               // handover for the result's network type, the run stops with FAIL_HANDOVER_WIFI,
               // and neither the ping value nor any later stage is recorded.
               if (testValidator.controlHandOver(host.getContext(), getTestResult().getType())) {
                  if (listener != null) {
                     getTestResult().setTestCorrect(false);
                     getTestResult().setHandover(true);
                     getTestResult().setStatusId(TestResult.FAIL_HANDOVER_WIFI);
                     listener.onLatencyResult(getTestResult());
                  }
                  uploadTask = null;
                  downloadTask = null;
                  pingTask = null;
                  return;
               }
               getTestResult().setPing(result);
               // The external IP lookup is fired asynchronously against the host chosen by the
               // config's enabled flag. Its answer lands in the result whenever it arrives, which
               // may be after later stages have run.
               retrieveIpExtAddress(getConfig().isEnabled());

               if (latencyListener != null) {
                  latencyListener.onResult(result, usePrincipalUrl);
               }

               // pingTask is not cleared here; the download's onStart clears it.
               startDownloadTest(listener, downloadListener, uploadListener);
            }

            @Override
            public void onCancel() {
               // Cancelling the ping reports onFinish to the test listener without changing the
               // result.
               if (latencyListener != null) {
                  latencyListener.onCancel();
               }
               if (listener != null) {
                  listener.onFinish();
               }
            }
         }
      );
      // Ping arguments, in order: read timeout, ping duration and 200. The same 200 is passed in
      // the fourth slot to every transfer task in this class.
      pingTask.execute((long) getConfig().getReadTimeout(),
                       (long) getConfig().getPingDuration(),
                       (long) 200);
   }

   /**
    * Returns true and marks the result correct only when it is already flagged correct and the
    * validator accepts it. Otherwise it returns false and sets the status to the download
    * out-of-bounds code if the download rate is rejected, else to the upload code if the upload
    * rate is rejected. If both rates pass, the earlier status is kept.
    */
   public boolean validateResult(){
      if(!testResult.isTestCorrect() || !testValidator.isTestValid(testResult)) {
         if (!testValidator.isDataDLValid(testResult.getType(), testResult.getDownloadRate(),testResult.isHandover())) {
            testResult.setStatusId(TestResult.FAIL_DOWNLOAD_VALUE_OUT_OF_BOUNDS);
         } else if (!testValidator.isDataULValid(testResult.getType(), testResult.getUploadRate(),testResult.isHandover())) {
            testResult.setStatusId(TestResult.FAIL_UPLOAD_VALUE_OUT_OF_BOUNDS);
         }
         testResult.setTestCorrect(false);
         return false;
      }
      testResult.setTestCorrect(true);
      return true;
   }

   /**
    * initSettings : release the device id provider
    *
    */

   public final void initSettings() {
      // Does nothing when host is null; otherwise it releases the device id provider for the host
      // context. Called from the constructor and, in adaptive mode, from initLocation.
      if (this.host != null) {
         DeviceIdProvider.getInstance(this.host.getContext()).release();
      }
   }


   /**
    * startDownload : Start the download test only, on the primary or the secondary url.
    *
    * @param listener
    * @param transferListener
    * @param isPrimary
    */
   public final void startDownload(final TestListener listener, final TransferListener transferListener, boolean isPrimary) {
      ClientConfigurator config = (getHttpConfig() == null ? (new ClientConfigurator()) : getHttpConfig());

      // The probe's choice is written into the shared config, so the IP lookup, this task and
      // later isEnabled reads all use the same host.
      getConfig().setEnabled(isPrimary);
      retrieveIpExtAddress(getConfig().isEnabled());
      // The download-only task is built with 2, where the full sequence passes 10. The percentile
      // filter takes the configured download sample count and duration.
      downloadTask = new DownloadTest(this, getConfig().isEnabled(), config, 2)
          .addFilter(new PercentileFilter(getConfig().getDownloadSamples(), getConfig().getDownloadDuration()));
      downloadTask.setListener(
          new TransferListener() {
             @Override
             public void onStart() {
                stopLocationUpdates();
                if (transferListener != null) {
                   transferListener.onStart();
                }
                if (listener != null) {
                   getTestResult().setStatusId(200);
                   listener.onDownloadResult(getTestResult());
                }

                uploadTask = null;
                pingTask = null;
             }

             @Override
             public void onProgress(int ms, int mbit) {

                StringBuffer msg = new StringBuffer();
                msg.append("downloadTask Progress: ").append(ms).append(" value: ").append(mbit);
                if (transferListener != null) {
                   // Progress is forwarded to the transfer listener as received; the result is not
                   // updated until onResult.
                   transferListener.onProgress(ms, mbit);
                }
             }

             @Override
             public void onError(int result) {

                StringBuffer msg = new StringBuffer();
                msg.append("downloadTask FailTest: ").append(result);
                stopLocationUpdates();
                if (transferListener != null) {
                   transferListener.onError(result);
                }
                if (listener != null) {
                   getTestResult().setTestCorrect(false);
                   // An error code of -2 maps to the not-enough-values status; any other code maps
                   // to the general download failure.
                   if(result == -2){
                      getTestResult().setStatusId(TestResult.FAIL_DOWNLOAD_NOT_ENOUGH_VALUES_FOR_CALCULATE);
                   }else{
                      getTestResult().setStatusId(TestResult.FAIL_DOWNLOAD);
                   }
                   listener.onLatencyResult(getTestResult());
                }

                uploadTask = null;
                downloadTask = null;
                pingTask = null;

             }

             @Override
             public void onResult(int result, int nbTotalBytesUsed, int usePrincipalUrl) {

                StringBuffer msg = new StringBuffer();
                msg.append("downloadTask onEndTest: result : ").append(result).append(" nbTotalBytesUsed: ").append(nbTotalBytesUsed).append(" usePrincipalUrl: "). append(usePrincipalUrl);
                stopLocationUpdates();

                // On handover the download rate is not stored, and the transfer listener gets no
                // result.
                if (testValidator.controlHandOver(host.getContext(), getTestResult().getType())) {
                   if (listener != null) {
                      getTestResult().setHandover(true);
                      getTestResult().setTestCorrect(false);
                      getTestResult().setStatusId(TestResult.FAIL_HANDOVER_WIFI);
                      listener.onLatencyResult(getTestResult());
                   }
                   return;
                }

                // A zero rate together with zero bytes used counts as a failed download. It
                // re-enters this listener's onError with code 2, which becomes FAIL_DOWNLOAD
                // because it is not -2.
                if(result == 0 && nbTotalBytesUsed == 0){
                   onError(2);
                   return;
                }

                getTestResult().setDownloadRate(result);
                // A usePrincipalUrl of 0 means the secondary host served the test, so that host is
                // recorded as the server; any other value leaves the field unchanged.
                if(0 == usePrincipalUrl){
                   getTestResult().setSpeedTestServer(getConfig().getSecondaryHost());
                }
                // The private address is read when the download finishes, not when the run starts.
                getTestResult().setIpPrivateAddress(NetworkUtils2.getPrivateAddress(true));
                /**
                 * Affichage à l'écran
                 */
                if (transferListener != null) {
                   transferListener.onResult(result, nbTotalBytesUsed, usePrincipalUrl);
                }
                if (listener != null) {
                   // In download-only mode the finished result goes to onUploadResult without
                   // passing through validateResult.
                   listener.onUploadResult(getTestResult());
                }

                uploadTask = null;
                downloadTask = null;
                pingTask = null;
             }

             @Override
             public void onCancel() {
                if (transferListener != null) {
                   transferListener.onCancel();
                }
                if (listener != null) {
                   listener.onFinish();
                }

             }
          }
      );
      downloadTask.execute((long) getConfig().getDnsTimeout(),
                           (long) getConfig().getThreads(),
                           (long) getConfig().getBufferSize(),
                           (long) 200,
                           getConfig().getDownloadOverride());
   }

   /**
    * initLocation : Init Localisation and request location updates.
    *
    */

   public final void initLocation() {
      // The client is kept in the field so stopLocationUpdates can later remove the callback from
      // it; it is replaced on every run.
      fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.host.getContext());

      // Outside adaptive mode no updates are requested, and initSettings is not called again.
      if (getConfig().isAdaptive()) {
         initSettings();

         //Permission contrôle
         if (PermissionChecker.check(this.host.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0 ||
             PermissionChecker.check(this.host.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {


            // Updates are requested only when either permission check returns 0. They are
            // delivered on the main looper at high-accuracy priority.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
         }
      }
   }

   /**
    * retrieveIpExtAddress : get IP external Address from request Retrofit
    *
    */
   public final void retrieveIpExtAddress(boolean isPrimary) {
      // A new client is built on each call from the device id and the host's platform; nothing is
      // reused between lookups.
      OkHttpClient.Builder builder = HttpClientFactory.createClient(host.getContext(), DeviceIdProvider.getInstance(host.getContext()).getDeviceId(), host.getPlatform());
      final OkHttpClient client = builder.build();

      // The base URL and the path given to getExtAddress both follow isPrimary, so the whole
      // lookup goes to one host.
      String urlToCall = isPrimary ? host.getConfig().getPrimaryHost() : host.getConfig().getSecondaryHost();
      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(urlToCall)
          .client(client)
          .addConverterFactory(GsonConverterFactory.create())
          .build();

      ExtAddressApi extAddressApi = retrofit.create(ExtAddressApi.class);

      String urlUpctl = isPrimary ? host.getConfig().getPrimaryUpctlUrl() : host.getConfig().getSecondaryUpctlUrl();
      retrofit2.Call<ExtAddress> call = extAddressApi.getExtAddress(urlUpctl);

      // The method returns before the address is known. Only a successful response with a body
      // sets the external address, written into whichever result getTestResult returns when the
      // response arrives; errors and failures leave the result unchanged.
      call.enqueue(new retrofit2.Callback<ExtAddress>() {

         @Override
         public void onResponse(retrofit2.Call<ExtAddress> pCall, retrofit2.Response<ExtAddress> pResponse) {
            if (pResponse.isSuccessful()) {
               StringBuffer msg = new StringBuffer();
               msg.append("retrieveIpExtAddress OK code = ").append(pResponse.code());
               if(pResponse.body() != null) {
                  getTestResult().setIpExtAddress(pResponse.body().getRemoteAddress());
                  StringBuffer msg2 = new StringBuffer();
                  msg2.append("retrieveIpExtAddress pResponse.body().getRemoteAddress() = ").append(pResponse.body().getRemoteAddress());
               }
            } else{
               StringBuffer msg = new StringBuffer();
               msg.append("retrieveIpExtAddress KO code = ").append(pResponse.code());
            }
         }

         @Override
         public void onFailure(retrofit2.Call<ExtAddress> pCall, Throwable pThrowable) {
            StringBuffer msg = new StringBuffer();
            msg.append("retrieveIpExtAddress onFailure = ").append(pThrowable);
         }
      });
   }

   /**
    * requestLastLocation : Request the last Localisaiton set in Localistion Cach
    * and put it in the TestResult
    *
    */
   public final void requestLastLocation() {
      // Uses a local client rather than the field, so it has no effect on what stopLocationUpdates
      // removes.
      final FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.host.getContext());

      if (PermissionChecker.check(host.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0 ||
          PermissionChecker.check(host.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {

         // This needs either location permission; without one, nothing is requested or stored.
         fusedLocationClient.getLastLocation()
             .addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                   // A null last location stores nothing in the result.
                   if (location != null) {
                      UserLocation userLocation = new UserLocation();
                      float accuracy = 50;

                      //Set location type
                      if (location.getProvider() != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                        // Only the GPS provider is labelled GPS; any other or missing provider is
                        // labelled network.
                        userLocation.setLocationType(UserLocation.LOCATION_GPS);
                         StringBuffer msg = new StringBuffer();
                         msg.append("getLastLocation accuracy : ").append(location.getAccuracy()).append("/").append(accuracy);
                      } else {
                        userLocation.setLocationType(UserLocation.LOCATION_NETWORK);
                      }
                      // Set user location
                      StringBuffer msg = new StringBuffer();
                      msg.append("getLastLocation accuracy : ").append(location.getAccuracy()).append("/").append(accuracy);
                      userLocation.setLocationCapture(LocationCalculator.calculate(location.getAltitude(), location.getLatitude(), location.getLongitude(), location.getAccuracy(), null, 0));

                      // Guarded because the success listener runs later and reads the static
                      // result at that moment.
                      if (getTestResult() != null) {
                         getTestResult().setUserLocation(userLocation);
                      }
                   }
                }
             });
      }
   }


   /**
    * startDownloadTest : Start Download Test
    *
    * @param listener
    * @param downloadListener
    * @param uploadListener
    */
   public final void startDownloadTest(final TestListener listener,
                                  final TransferListener downloadListener,
                                  final TransferListener uploadListener) {
      ClientConfigurator config = (getHttpConfig() == null ?(new ClientConfigurator()) : getHttpConfig());
      // startAllTests never sets this flag, so it keeps the value last stored, for example by a
      // download-only run's probe.
      final boolean isEnabled = getConfig().isEnabled();
      // The full sequence passes 10 here, where startDownload passes 2.
      downloadTask = new DownloadTest(this, isEnabled, config, 10)
          .addFilter(new PercentileFilter(getConfig().getDownloadSamples(), getConfig().getDownloadDuration()));
      downloadTask.setListener(
          new TransferListener() {
             @Override
             public void onStart() {

                stopLocationUpdates();

                if (downloadListener != null) {
                   downloadListener.onStart();
                }
                if (listener != null) {
                   getTestResult().setStatusId(200);
                   listener.onDownloadResult(getTestResult());
                }

                uploadTask = null;
                pingTask = null;
             }

             @Override
             public void onProgress(int ms, int mbits) {

                StringBuffer msg = new StringBuffer();
                msg.append("downloadTask Progress: ").append(ms).append(" value: ").append(mbits);
                if (downloadListener != null) {
                   downloadListener.onProgress(ms, mbits);
                }
             }

             @Override
             public void onError(int result) {

                StringBuffer msg = new StringBuffer();
                msg.append("DownloadTask FailTest: ").append(result);
                stopLocationUpdates();
                if (downloadListener != null) {
                   downloadListener.onError(result);
                }
                if (listener != null) {
                   getTestResult().setTestCorrect(false);
                   // As in startDownload, -2 selects the not-enough-values status and any other
                   // code selects FAIL_DOWNLOAD.
                   if(result == -2){
                      getTestResult().setStatusId(TestResult.FAIL_DOWNLOAD_NOT_ENOUGH_VALUES_FOR_CALCULATE);
                   }else{
                      getTestResult().setStatusId(TestResult.FAIL_DOWNLOAD);
                   }
                   listener.onLatencyResult(getTestResult());
                }

                uploadTask = null;
                downloadTask = null;
                pingTask = null;
             }

             @Override
             public void onResult(int result, int nbTotalBytesUsed, int usePrincipalUrl) {

                StringBuffer msg = new StringBuffer();
                msg.append("DownloadTask onEndTest: result : ").append(result).append(" nbTotalBytesUsed: ").append(nbTotalBytesUsed).append(" usePrincipalUrl: ").append(usePrincipalUrl);

                // On handover the download listener also receives onError with code 240, which the
                // download-only flow does not send.
                if (testValidator.controlHandOver(host.getContext(), getTestResult().getType())) {
                   if (listener != null) {
                      getTestResult().setHandover(true);
                      getTestResult().setTestCorrect(false);
                      getTestResult().setStatusId(TestResult.FAIL_HANDOVER_WIFI);
                      listener.onLatencyResult(getTestResult());
                   }
                   if (downloadListener != null) {
                      downloadListener.onError(240);
                   }
                   uploadTask = null;
                   downloadTask = null;
                   pingTask = null;
                   return;
                }
                // The rate is stored before the handoff; the whole result is checked only at the
                // end of the upload stage, by validateResult.
                getTestResult().setDownloadRate(result);
                if (downloadListener != null) {
                   downloadListener.onResult(result, nbTotalBytesUsed, usePrincipalUrl);
                }
                // Download success starts the upload; downloadTask is cleared by the upload's
                // onStart rather than here.
                startUploadTest(listener, uploadListener);
             }

             @Override
             public void onCancel() {

                // Unlike the ping stage, cancelling here does not call the test listener's
                // onFinish.
                if (downloadListener != null) {
                   downloadListener.onCancel();
                }

             }
          }
      );
      // The full sequence uses the read timeout as the download's time limit, while the
      // download-only flow passes the DNS timeout in the same position.
      downloadTask.execute((long) getConfig().getReadTimeout(),
                           (long) getConfig().getThreads(),
                           (long) getConfig().getBufferSize(),
                           (long) 200,
                           getConfig().getDownloadOverride());
   }

   /**
    * startUploadTest : Start Upload Test
    *
    * @param listener
    * @param transferListener
    */
   public final void startUploadTest(final TestListener listener, final TransferListener transferListener) {
      ClientConfigurator config = (getHttpConfig() == null ?(new ClientConfigurator()) : getHttpConfig());
      // The upload draws its own sample count and duration from the config, and its timeout,
      // thread count, chunk size and override from the execute call below.
      uploadTask = new UploadTest(this, config, 20)
          .addFilter(new PercentileFilter(getConfig().getUploadSamples(), getConfig().getUploadDuration()));
      uploadTask.setListener(
          new TransferListener() {
             @Override
             public void onStart() {

                stopLocationUpdates();

                if (transferListener != null) {
                   transferListener.onStart();
                }
                if (listener != null) {
                   getTestResult().setStatusId(200);
                   listener.onDownloadResult(getTestResult());
                }

                downloadTask = null;
                pingTask = null;
             }

             @Override
             public void onProgress(int ms, int mbit) {

                StringBuffer msg = new StringBuffer();
                msg.append("uploadTask Progress: ").append(ms).append(" value: ").append(mbit);
                if (transferListener != null) {
                   transferListener.onProgress(ms, mbit);
                }
             }

             @Override
             public void onError(int result) {

                StringBuffer msg = new StringBuffer();
                msg.append("uploadTask FailTest: ").append(result);
                stopLocationUpdates();
                if (transferListener != null) {
                   transferListener.onError(result);
                }
                if (listener != null) {
                   getTestResult().setTestCorrect(false);
                   // -2 selects the upload not-enough-values status; any other code selects
                   // FAIL_UPLOAD.
                   if(result == -2){
                      getTestResult().setStatusId(TestResult.FAIL_UPLOAD_NOT_ENOUGH_VALUES_FOR_CALCULATE);
                   }else{
                      getTestResult().setStatusId(TestResult.FAIL_UPLOAD);
                   }
                   listener.onLatencyResult(getTestResult());
                }

                uploadTask = null;
                downloadTask = null;
                pingTask = null;
             }

             @Override
             public void onResult(int result, int nbTotalBytesUsed, int usePrincipalUrl) {

                StringBuffer msg = new StringBuffer();
                msg.append("uploadTask onEndTest: result : ").append(result).append(" nbTotalBytesUsed: ").append(nbTotalBytesUsed).append(" usePrincipalUrl: ").append(usePrincipalUrl);

                stopLocationUpdates();

                if (testValidator.controlHandOver(host.getContext(), getTestResult().getType())) {
                   if (listener != null) {
                      getTestResult().setHandover(true);
                      getTestResult().setTestCorrect(false);
                      getTestResult().setStatusId(TestResult.FAIL_HANDOVER_WIFI);
                      listener.onLatencyResult(getTestResult());
                   }
                   uploadTask = null;
                   downloadTask = null;
                   pingTask = null;
                   return;
                }
                getTestResult().setUploadRate(result);
                if (transferListener != null) {
                   transferListener.onResult(result, nbTotalBytesUsed, usePrincipalUrl);
                }
                // As in the download-only flow, 0 means the secondary host served the test.
                if(0 == usePrincipalUrl){
                   getTestResult().setSpeedTestServer(getConfig().getSecondaryHost());
                }
                getTestResult().setIpPrivateAddress(NetworkUtils2.getPrivateAddress(true));
                /**
                 * Affichage à l'écran
                 */
                if (listener != null) {
                   // Only the full sequence validates. A passing result goes to onUploadResult; a
                   // failing one goes to onLatencyResult with the status chosen by validateResult.
                   // For example, an accepted download rate with a rejected upload rate ends with
                   // FAIL_UPLOAD_VALUE_OUT_OF_BOUNDS.
                   if(validateResult()){
                      listener.onUploadResult(getTestResult());
                   }else{
                      listener.onLatencyResult(getTestResult());
                   }
                }

                uploadTask = null;
                downloadTask = null;
                pingTask = null;
             }

             @Override
             public void onCancel() {

                if (transferListener != null) {
                   transferListener.onCancel();
                }

             }
          }
      );
      uploadTask.execute((long) getConfig().getUploadTimeout(),
                         (long) getConfig().getUploadThreads(),
                         (long) getConfig().getUploadChunkSize(),
                         (long) 200,
                         getConfig().getUploadOverride());
   }

   /**
    * stopLocationUpdates : Stop and remove all locatisation update.
    *
    */
   public final void stopLocationUpdates() {
      // Checks the adaptive flag because initLocation requests updates only in that mode; a null
      // client means initLocation never ran.
      if (getConfig().isAdaptive()) {
         if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
         }
      }
   }

   /**
    * Static accessor for the latest run's result; it is null before any test has started.
    */
   public static TestResult getTestResult() {
      return testResult;
   }
}
