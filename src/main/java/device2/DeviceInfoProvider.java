/*
 * Reads the app's version from the package manager and device details from Build constants and the
 * telephony service, returning -1 or null when a lookup fails or a permission is missing. getImei
 * checks READ_PHONE_STATE against the permission checker's own context, then queries telephony
 * through this class's context.
 */
package device2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import permission.PermissionChecker;

public class DeviceInfoProvider {

	public final Context context;
	public final PermissionChecker serviceContext;
	public DeviceInfoProvider(Context context, PermissionChecker serviceContext) {
		super();
		this.context = context;
		this.serviceContext = serviceContext;
	}
	
	public int getVersionCode() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				    context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (Exception e) {
			// Any exception from the package lookup turns into -1, which callers pass on as the
			// reported version code.
			return -1;
		}
	}
	
	public String getVersionName() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				    context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			return null;
		}
	}
	
	public String getImei() {
		if(serviceContext.context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			return telephonyManager.getDeviceId();
		}
		// Without the phone-state permission the telephony service is never queried.
		return null;
	}
	
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}
	
	public String getModel() {
		return Build.MODEL;
	}
	
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

}
