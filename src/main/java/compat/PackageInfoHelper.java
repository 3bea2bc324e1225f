/*
 * Returns a package's version code as a long on every API level. It uses
 * PackageInfo.getLongVersionCode from API 28 and falls back to the int versionCode field below
 * that. The nested helper groups calls that exist only from API 28, so callers must check the SDK
 * level before calling it, as getLongVersionCode does.
 */
package compat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

public final class PackageInfoHelper {


    public static long getLongVersionCode(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return SigningInfoHelper.getLongVersionCodeOf(info);
        } else {
            // The int field is widened to long, so values below API 28 never exceed the int range.
            return info.versionCode;
        }
    }

    // Calls only available from API 28
    public static class SigningInfoHelper {
        public static long getLongVersionCodeOf(PackageInfo info) {
            return info.getLongVersionCode();
        }

        public static Signature[] getApkContentsSigners(SigningInfo signingInfo) {
            return signingInfo.getApkContentsSigners();
        }

        public static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
            return signingInfo.getSigningCertificateHistory();
        }

        public static boolean hasMultipleSigners(SigningInfo signingInfo) {
            return signingInfo.hasMultipleSigners();
        }

        public static boolean hasSigningCertificate(PackageManager packageManager,
                                                    String packageName,
                                                    byte[] certificate,
                                                    int type) {
            return packageManager.hasSigningCertificate(packageName, certificate, type);
        }
    }
}
