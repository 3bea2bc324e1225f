/*
 * Posts a finished TestResult to a measurement API synchronously and marks it sent, so the same
 * result is not posted twice. The HTTP client and Retrofit service are built on each call from the
 * running SpeedTestController's context and the device id, while the platform comes from this
 * sender's own host. One instance is kept in a static field created by getInstance.
 */
package speedtest2;

import android.content.Context;

import com.orange.labs.speedtestcore.model.test.TestResult;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import app.identity.DeviceIdProvider;
import app.net.measurement.MeasurementApi;
import app.net.measurement.MeasurementRequestConverter;
import app.network3.TestEnvironment;
import httpclient.HttpClientFactory;

/**
 * TestResultSender : sends the test results.
 *
 */
public final class TestResultSender {

   /**
    * TestEnvironment : Interface to Activity Context
    */
   public TestEnvironment host = null;

   /**
    * TestResultSender : Constructor Object
    *
    * @param pHost
    */

   public TestResultSender(TestEnvironment pHost) {
      this.host = pHost;
   }
   /**
    * Instance singleton TestResultSender
    */
   public static TestResultSender instance = null;

   /**
    * getInstance : get Instance or creation if not with Host.
    *
    * @param pHost
    * @return TestResultSender
    */
   public static synchronized TestResultSender getInstance(TestEnvironment pHost) {
      // Later calls return the first sender and ignore their host argument.
      if (TestResultSender.instance == null) {
         TestResultSender.instance = new TestResultSender(pHost);
      }
      return TestResultSender.instance;
   }

   public final Context getContext(){
      // The context comes from the controller singleton, not from this sender's host; it is null
      // when no controller exists yet.
      if(SpeedTestController.getInstance() != null &&
              SpeedTestController.getInstance().getEnvironment() != null){
         return SpeedTestController.getInstance().getEnvironment().getContext();
      }else{
         return null;
      }
   }

   public boolean sendResult(TestResult result) {

      // Returns false at once for a result already marked sent.
      if(result.isTestSend()){
         return false;
      }
      // Correct results have their status overwritten with TEST_OK before sending; incorrect ones
      // keep their failure status.
      if(result.isTestCorrect()) {
         result.setStatusId(TestResult.TEST_OK);
      }
      StringBuffer msg = new StringBuffer();
      msg.append("sendTest ").append(result);

         final OkHttpClient client = HttpClientFactory.createClient(getContext(),
                 DeviceIdProvider.getInstance(getContext()).getDeviceId(), this.host.getPlatform()).build();

         MeasurementApi measurementApi = HttpClientFactory.createRetrofitBuilder(getContext())
                 .addConverterFactory(MeasurementRequestConverter.factory(this.host))
                 .client(client)
                 .build().create(MeasurementApi.class);
         StringBuffer msg2 = new StringBuffer();
         msg2.append("Sending Test Result ").append(result).append(" status=").append(result.getStatusId());
         retrofit2.Call<ResponseBody> call = measurementApi.postMeasurement(result);

         try {
            // execute blocks the calling thread until the server answers, and Android rejects
            // network calls on the main thread.
            retrofit2.Response<ResponseBody> response = call.execute();
            StringBuffer msg3 = new StringBuffer();
            msg3.append("Response=").append(response.code());
            // Only a 2xx response marks the result sent and returns true; other codes and IO
            // errors return false and leave it unsent, so it can be sent again later.
            if (response.isSuccessful()) {
               result.setTestSend(true);
               return true;
            } else {
               StringBuffer msg4 = new StringBuffer();
               msg4.append("onResponse KO : ").append(response.code());
            }
         } catch (IOException e) {
            String test = e.toString();
         }
      return false;
   }


}
