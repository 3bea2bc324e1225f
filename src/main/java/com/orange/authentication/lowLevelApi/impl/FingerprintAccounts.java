package com.orange.authentication.lowLevelApi.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.sso.SsoProviderLocator;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelUtils;

/**
 * Stores fingerprint data per identity through the SSO provider's "fingerprint" path, with
 * phone-number identities normalised to international form first.
 */
public class FingerprintAccounts {

    final static String FP_IDENTITY = "l";
    final static String FP_DATA = "m";
    final static String FP_IDENTITY_ID = "k";

    /**
     * Get fingerprint data
     *
     * @param identity      fingerprint account login/identity
     * @param context       Android context used to query content provider.
     * @param countryCode   country code used to format a phone number identity
     * @return fingerprint data
     */
    public static String getFingerprintData(String identity, Context context, String countryCode) {
        String fingerprintData = null;
        if (!TextUtils.isEmpty(identity)) {
            // Normalising here makes the lookup match rows written by storeFingerprintAccount,
            // which applies the same formatting.
            identity = LowLevelUtils.Companion.formatToInternationalMsisdnIfPhoneNumber(identity, countryCode);

            ContentResolver resolver = context.getContentResolver();
            String selection = FP_IDENTITY + "=?";
            String[] selectionArgs = {identity};
            String[] projection = null;

            // Nothing is read when no provider URI is found, and null is returned.
            Uri authorityUri = SsoProviderLocator.getProviderUri(context);
            if (authorityUri != null) {
                Uri fingerPrintUri = Uri.withAppendedPath(authorityUri, "fingerprint");

                Cursor account = resolver.query(fingerPrintUri, projection, selection, selectionArgs, null);
                if (account != null) {
                    try {
                        if (account.getCount() > 0) {
                            // The value is read from the cursor extras, not from a column, so a
                            // result without extras returns null.
                            if ((account.getExtras() != null)) {
                                account.moveToFirst();
                                fingerprintData = account.getExtras().getString(FP_DATA);
                            }
                        }

                    } catch (Exception e) {
                        // Errors are swallowed and the method returns null.
                        new StringBuilder().append("Unable to access fingerprint account: ").append(e.getMessage());
                    } finally {
                        account.close();
                    }
                } else {
                    // A null cursor makes the locator refresh its URI, but this call still returns
                    // null.
                    SsoProviderLocator.refreshUri(context);
                }
            }
    }
        return fingerprintData;
    }

    /**
     * Store fingerprint data
     * The fingerprint account data are stored as:
     *  - an identity (login/msisdn) to identify the fingerprint account
     *  - a value of fingerprint data
     *
     * @param identity          fingerprint account login
     * @param fingerprintData   fingerprint data
     * @param context           Android context used to query content provider.
     * @param countryCode       country code used to format a phone number identity
     */
    public static void storeFingerprintAccount(String identity, String fingerprintData, Context context, String countryCode) {
        if (!TextUtils.isEmpty(identity)) {
            identity = LowLevelUtils.Companion.formatToInternationalMsisdnIfPhoneNumber(identity, countryCode);

            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            String selection = FP_IDENTITY + "=?";
            String[] selectionArgs = {identity};
            // Only row ids are needed to decide between updating and inserting.
            String[] projection = {FP_IDENTITY_ID};

            Uri authorityUri = SsoProviderLocator.getProviderUri(context);
            if (authorityUri != null) {
                Uri fingerPrintUri = Uri.withAppendedPath(authorityUri, "fingerprint");
                values.put(FP_IDENTITY, identity);
                values.put(FP_DATA, fingerprintData);

                if (!updateOrInsert(resolver, fingerPrintUri, values, projection, selection, selectionArgs)) {
                    SsoProviderLocator.refreshUri(context);
                    // After a refresh the provider is queried again through the refreshed URI, and
                    // existing rows are updated or a new row is inserted as above.
                    Uri refreshedUri = SsoProviderLocator.getProviderUri(context);
                    if (refreshedUri != null) {
                        updateOrInsert(resolver, Uri.withAppendedPath(refreshedUri, "fingerprint"), values, projection, selection, selectionArgs);
                    }
                }

            }
        }
    }

    /**
     * Updates every row with this identity, or inserts one when there is none. Returns false when
     * the provider could not be queried.
     */
    private static boolean updateOrInsert(ContentResolver resolver, Uri fingerPrintUri, ContentValues values, String[] projection, String selection, String[] selectionArgs) {
        Cursor account = resolver.query(fingerPrintUri, projection, selection, selectionArgs, null);
        if (account == null) {
            return false;
        }
        try {
            if (account.getCount() > 0) {
                account.moveToFirst();
                // Every row with this identity is updated, so duplicate rows all get
                // the same data.
                do {
                    long fp_id = Long.valueOf(account.getLong(account.getColumnIndex(FP_IDENTITY_ID)));
                    resolver.update(ContentUris.withAppendedId(fingerPrintUri, fp_id), values, null, null);
                } while (account.moveToNext());
            } else {
                resolver.insert(fingerPrintUri, values);
            }
        } catch (Exception e) {
            new StringBuilder().append("Unable to store fingerprint account: ").append(e.getMessage());
        } finally {
            account.close();
        }
        return true;
    }

    /**
     * Check the presence of a fingerprint account
     *
     * @param identity  fingerprint account login/msisdn
     * @param context   Android context used to query content provider.
     * @param config    low level authentication configuration
     * @return          true if a fingerprint account exists
     */
    public static boolean hasFingerprintAccount(String identity, Context context, LowLevelAuthenticationConfiguration config) {
        boolean accountFound = false;

        if (!TextUtils.isEmpty(identity)) {
            // config must not be null, or this throws before anything is checked.
            String formattedIdentity = LowLevelUtils.Companion.formatToInternationalMsisdnIfPhoneNumber(identity, config.getCountryCode());

            ContentResolver resolver = context.getContentResolver();
            String selection = FP_IDENTITY + "=?";
            String[] selectionArgs = {formattedIdentity};
            String[] projection = {FP_IDENTITY_ID};

            Uri authorityUri = SsoProviderLocator.getProviderUri(context);
            if (authorityUri != null) {
                if (!TextUtils.isEmpty(formattedIdentity)) {
                    Uri fingerPrintUri = Uri.withAppendedPath(authorityUri, "fingerprint");
                    Cursor account = resolver.query(fingerPrintUri, projection, selection, selectionArgs, null);
                    if (account != null) {
                        try {
                            if (account.getCount() > 0) {
                                accountFound = true;
                            }
                        } catch (Exception e) {
                            new StringBuilder().append("Unable to test fingerprint account: ").append(e.getMessage());
                        } finally {
                            account.close();
                        }
                    } else {
                        SsoProviderLocator.refreshUri(context);
                    }

                }
            }
        }

        //if a fingerprint account exists but no matching identity, consider the fingerprint account as non-existent and delete it
        if(accountFound && LowLevelSsoIdentityHandler.Companion.findIdentityByLogin(identity, context, config.getLowLevelAuthenticationPlatform().name()) == null){
            deleteFingerprintAccount(identity, context, config.getCountryCode());
            accountFound = false;
        }

        return accountFound;
    }

    /**
     * Delete fingerprint identity/accounts
     *
     * @param identity      fingerprint account login/msisdn
     * @param context       Android context used to query content provider.
     * @param countryCode   country code used to format a phone number identity
     */
    public static void deleteFingerprintAccount(String identity, Context context, String countryCode) {
        if (!TextUtils.isEmpty(identity)) {
            identity = LowLevelUtils.Companion.formatToInternationalMsisdnIfPhoneNumber(identity, countryCode);

            ContentResolver resolver = context.getContentResolver();
            String selection = FP_IDENTITY + "=?";
            String[] selectionArgs = {identity};
            Uri authorityUri = SsoProviderLocator.getProviderUri(context);
            if (authorityUri != null) {
                Uri fingerPrintUri = Uri.withAppendedPath(authorityUri, "fingerprint");
                try {
                    // Deletes every fingerprint row whose identity matches, not just one row.
                    resolver.delete(fingerPrintUri, selection, selectionArgs);
                } catch (Exception e) {
                    new StringBuilder().append("Unable to delete fingerprint account: ").append(e.getMessage());
                }
            }

        }
    }

}
