package app.activity2;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.v3d.abstractgls.activity.ActivityDetection;
import com.v3d.eps.activity.ActivityDetectionIntentService;

import app.location.activity.ActivityDetectionBase;

public class ActivityDetectionReceiver extends ActivityDetectionBase {

  /**
   * Service Calls receiver
   */
  public final BroadcastReceiver receiver = new BroadcastReceiver() {

    // Called on the main thread for intents sent on the local action registered in start().
    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        // Only intents that carry an activity status are passed to the listener.
        if(ActivityDetectionBase.hasActivityDetection(intent)) {
          //Retrieve the data
          ActivityDetection gmsDetection = ActivityDetectionReceiver.extractDetection(intent);

          //Notify the user of a new activity
          ActivityDetectionReceiver.getListener(ActivityDetectionReceiver.this).onActivityDetected(gmsDetection);
        }
      }
      catch(BadParcelableException badParcException) {
        // NOP
      }
    }

  };

  /**
   * Recognition Client for GMS
   */
  public final ActivityRecognitionClient client;

  /**
   * Subscription Pending intent
   */
  public final PendingIntent pendingIntent;

  /**
   * Local BroadcastManager
   */
  public final LocalBroadcastManager broadcastManager;

  /**
   * Default Constructor
   *
   * @param context to be used to register/unregister Broadcast and request manager
   * @param listener to be notified upon new activity detection
   */
  public ActivityDetectionReceiver(Context context, ActivityDetectionListener listener) {
    super(context, listener);

    //Generate client and subscription pending intent
    client = ActivityRecognition.getClient(context);
    // Uses context, which the superclass constructor must already have set.
    pendingIntent = createPendingIntent();

    //Prepare broadcast manager
    broadcastManager = LocalBroadcastManager.getInstance(context);
  }

  @Override
  public synchronized void stop() {
    //Unregister service calls
    client.removeActivityUpdates(pendingIntent);

    //Unregister local broadcast
    try {
      broadcastManager.unregisterReceiver(receiver);
    }
    catch(IllegalArgumentException illegalArgException) {
      // NOP
    }
  }

  @Override
  public synchronized void start() {
    //Register local broadcast
    broadcastManager.registerReceiver(receiver, new IntentFilter("com.v3d.library.location.activity_detection"));

    //Register service calls
    client.requestActivityUpdates(20000L, pendingIntent);
  }

  /**
   * @return Pending intent
   */
  public final PendingIntent createPendingIntent() {
    Intent intent = new Intent(context, ActivityDetectionIntentService.class);
    // Request code 239 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each call, so
    // stop removes what start registered.
    return PendingIntent.getService(context, 239, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Extract the detection object from the intent.
   * @param intent to process.
   * @return Detection
   */
  public static ActivityDetection extractDetection(Intent intent){
    return ActivityDetectionBase.getActivityDetection(intent);
  }

  /**
   * Helper method.
   *
   * @param instance From which we want to grab the listener
   * @return Listener
   */
  public static ActivityDetectionListener getListener(ActivityDetectionReceiver instance){
    return instance.listener;
  }
}
