package license;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This abstract class is a common base class for {@link LicenseWriter} and {@link LicenseReader}
 * classes.<br>
 * It simply holds a {@link SharedPreferences} reference.
 */
public abstract class LicenseStorage {

  /**
   * {@link SharedPreferences} reference.
   */
  public final SharedPreferences preferences;

  /**
   * Constructs a {@link LicenseStorage}.
   *
   * @param context The context
   */
  public LicenseStorage(Context context) {
    // initialize the preferences
    preferences = context.getSharedPreferences("com.v3d.vallelix.LICENSE", Context.MODE_PRIVATE);
  }

}
