/*
 * Serves identity, SSO parameter, fingerprint, version and config rows from a SQLite database as
 * an Android content provider. attachInfo records the provider's authority in the static SsoUris
 * fields and registers ten URI patterns with numeric codes. Every other method dispatches on those
 * codes, so attachInfo must have run before any request is matched. Each read or write first
 * rejects callers not signed like this app. Identity, fingerprint and config values go through
 * SsoCipher, encrypted before insert or update and decrypted after query. SSO parameters and
 * version data are stored and returned as given.
 */
package com.orange.authentication.lowLevelApi.impl;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;

import app.auth.network.SsoDatabaseHelper;
import app.auth.network.SsoUris;
import app.sso.SsoCipher;

/**
 * All table access goes through ssoDatabase, which onCreate sets before any request arrives.
 */
public class SsoContentProvider extends ContentProvider
{

    /**
     * Database implementation object.
     */
    public SsoDatabaseHelper ssoDatabase;

    /**
     * Throws SecurityException unless the package manager reports SIGNATURE_MATCH between this
     * app's uid and the uid of the current binder caller. Only apps signed with the same
     * certificates get past it. It is called from delete, insert, query and update before any row
     * is read or written.
     */
    public final void checkSsoCallerSignature() {
        if ((getContext().getPackageManager().checkSignatures(getContext().getApplicationInfo().uid, Binder.getCallingUid()) != PackageManager.SIGNATURE_MATCH)) {
            throw new SecurityException("Access deny, NOT granted to Sso Content Provider.");
        }
    }

    /**
     * super.attachInfo calls onCreate, so the database helper exists before the URIs and matcher
     * below are built from the authority.
     */
    @Override
    public void attachInfo(
            final Context context,
            final ProviderInfo info)
    {
        super.attachInfo(context, info);

        SsoUris.authority = info.authority;
        SsoUris.baseUri = Uri.parse("content://"+SsoUris.authority);
        SsoUris.ssoParameterUri = Uri.parse("content://"+SsoUris.authority+"/ssoparameter");
        SsoUris.fingerprintUri = Uri.parse("content://"+SsoUris.authority+"/fingerprint");
        SsoUris.versionUri = Uri.parse("content://"+SsoUris.authority+"/version");

        SsoUris.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        SsoUris.uriMatcher.addURI(SsoUris.authority, null,1);
        SsoUris.uriMatcher.addURI(SsoUris.authority, "#",2);

        SsoUris.uriMatcher.addURI(SsoUris.authority, "ssoparameter", 3);
        SsoUris.uriMatcher.addURI(SsoUris.authority, "ssoparameter/#", 4);

        SsoUris.uriMatcher.addURI(SsoUris.authority, "fingerprint", 5);
        SsoUris.uriMatcher.addURI(SsoUris.authority, "fingerprint/#", 6);

        SsoUris.uriMatcher.addURI(SsoUris.authority, "version", 7);
        SsoUris.uriMatcher.addURI(SsoUris.authority, "device", 8);
        SsoUris.uriMatcher.addURI(SsoUris.authority, "config", 9);
        SsoUris.uriMatcher.addURI(SsoUris.authority, "config/#", 10);
    }

    /**
     * Returns the number of rows removed. Item codes build the where clause from the URI id and
     * ignore the caller's selection, while table codes pass the selection through. Codes 7, 8 and
     * 10 and unmatched URIs throw IllegalArgumentException.
     */
    @Override
    public int delete(
            final Uri uri,
            final String selection,
            final String[] selectionArgs)
    {
        int count = 0;
        final SQLiteDatabase database = ssoDatabase.getWritableDatabase();

        checkSsoCallerSignature();

        if (SsoUris.uriMatcher.match(uri) == 2) {
            count = database.delete("Identities",
                    "a=" + ContentUris.parseId(uri), null);
        } else if (SsoUris.uriMatcher.match(uri) ==1) {
            // With a null selection SQLiteDatabase.delete removes every row of the table, here and
            // in the other table-code branches.
            count = database.delete("Identities", selection, selectionArgs);
        } else if (SsoUris.uriMatcher.match(uri) == 4) {
            count = database.delete("SsoParameters",
                    "h=" + ContentUris.parseId(uri), null);
        } else if (SsoUris.uriMatcher.match(uri) == 3) {
            count = database.delete("SsoParameters", selection, selectionArgs);
        } else if (SsoUris.uriMatcher.match(uri) == 6) {
            count = database.delete("FingerPrints",
                    "k=" + ContentUris.parseId(uri), null);
        } else if (SsoUris.uriMatcher.match(uri) == 5) {
            count = database.delete("FingerPrints", selection, selectionArgs);
        } else if (SsoUris.uriMatcher.match(uri) == 9) {
            count = database.delete("Config", selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI "+uri);
        }

        return count;
    }

    /**
     * Codes 1 to 6 map to directory or single-item MIME types; version, device, config and
     * unmatched URIs get null. No signature check is made here.
     */
    @Override
    public String getType(final Uri uri)
    {
        String returnType = null;

        final int uriMatchResult = SsoUris.uriMatcher.match(uri);

        switch (uriMatchResult)
        {
            case 1:
                returnType = "vnd.android.cursor.dir/sso_identities";
                break;

            case 2:
                returnType = "vnd.android.cursor.item/sso_identities";
                break;

            case 3:
                returnType = "vnd.android.cursor.dir/sso_parameters";
                break;

            case 4:
                returnType = "vnd.android.cursor.item/sso_parameters";
                break;

            case 5:
                returnType = "vnd.android.cursor.dir/sso_fingerprints";
                break;

            case 6:
                returnType = "vnd.android.cursor.item/sso_fingerprints";
                break;

            default:
                break;
        }

        return returnType;
    }

    /**
     * Inserts for codes 1, 3, 5 and 9 and returns the new row's URI. Null values are rejected
     * before matching, and any other code throws IllegalArgumentException.
     */
    @Override
    public Uri insert(
            final Uri uri,
            final ContentValues values)
    {
        Uri insertedUri = null;
        final SQLiteDatabase database = ssoDatabase.getWritableDatabase();

        checkSsoCallerSignature();

        if (values == null) {
            throw new IllegalArgumentException("Could not insert empty values.");
        }

        if (SsoUris.uriMatcher.match(uri) == 1) {
            // When insert returns -1, the SQLException is thrown before setTransactionSuccessful.
            // endTransaction in finally then rolls back, and the exception reaches the caller.
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                final long id = database.insert("Identities", null, encryptedValues);
                if (id > 0) {
                    insertedUri = ContentUris.withAppendedId(SsoUris.baseUri, id);
                    database.setTransactionSuccessful();
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            } finally {
                database.endTransaction();
            }
        } else if (SsoUris.uriMatcher.match(uri) == 3) {
            // Parameters are written as given, without encryption or a transaction.
            final long id = database.insert("SsoParameters", null, values);
            if (id > 0) {
                insertedUri = ContentUris.withAppendedId(SsoUris.ssoParameterUri, id);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        } else if (SsoUris.uriMatcher.match(uri) == 5) {
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                final long id = database.insert("FingerPrints", null, encryptedValues);
                if (id > 0) {
                    insertedUri = ContentUris.withAppendedId(SsoUris.fingerprintUri, id);
                    database.setTransactionSuccessful();
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            } finally {
                database.endTransaction();
            }
        } else if (SsoUris.uriMatcher.match(uri) == 9) {
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                final long id = database.insert("Config", null, encryptedValues);
                if (id > 0) {
                    insertedUri = ContentUris.withAppendedId(SsoUris.configUri, id);
                    database.setTransactionSuccessful();
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            } finally {
                database.endTransaction();
            }
        } else {
            throw new IllegalArgumentException("Unknown URI "+uri);
        }

        return insertedUri;
    }

    @Override
    public boolean onCreate()
    {
        // Only builds the helper; getReadableDatabase or getWritableDatabase opens the database on
        // each request.
        ssoDatabase = new SsoDatabaseHelper(getContext());

        return true;
    }

    /**
     * Serves codes 1, 3, 5, 7, 8 and 9; any other code throws IllegalArgumentException.
     */
    @Override
    public Cursor query(
            final Uri uri,
            final String[] projection,
            final String selection,
            final String[] selectionArgs,
            final String sortOrder)
    {

        final SQLiteDatabase database = ssoDatabase.getReadableDatabase();
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor cursor = null;

        checkSsoCallerSignature();

        if (SsoUris.uriMatcher.match(uri) == 1) {
            queryBuilder.setTables("Identities");
            cursor = queryBuilder.query(database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
            // Decryption is skipped when nothing matched, so an empty result comes back as the raw
            // cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor = SsoCipher.decryptCursor(getContext(), cursor); // decrypt
            }
        } else if (SsoUris.uriMatcher.match(uri) == 3) {
            queryBuilder.setTables("SsoParameters");
            cursor = queryBuilder.query(database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
        } else if (SsoUris.uriMatcher.match(uri) == 5) {
            queryBuilder.setTables("FingerPrints");
            cursor = queryBuilder.query(database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                cursor = SsoCipher.decryptCursor(getContext(), cursor); // decrypt
            }
        } else if (SsoUris.uriMatcher.match(uri) == 7) {
            // Version and device requests ignore the caller's projection, selection and sort
            // order. They read one column of Version: n for version, o for device.
            queryBuilder.setTables("Version");
            cursor = queryBuilder.query(database,
                    new String[]{"n"},
                    null,
                    null,
                    null,
                    null,
                    null);
        } else if (SsoUris.uriMatcher.match(uri) == 8) {
            queryBuilder.setTables("Version");
            cursor = queryBuilder.query(database,
                    new String[]{"o"},
                    null,
                    null,
                    null,
                    null,
                    null);
        } else if (SsoUris.uriMatcher.match(uri) == 9) {
            queryBuilder.setTables("Config");
            // Config queries use the caller's projection and selection but not sortOrder.
            cursor = queryBuilder.query(database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor = SsoCipher.decryptCursor(getContext(), cursor); // decrypt
            }
        } else {
            throw new IllegalArgumentException("Unknown URI "+uri);
        }
        // A notifyChange on this URI tells the cursor's observers that the data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Updates for codes 2, 4, 6, 8 and 10 and returns the row count; other codes throw
     * IllegalArgumentException. No branch uses the caller's selection or selectionArgs.
     */
    @Override
    public int update(
            final Uri uri,
            final ContentValues values,
            final String selection,
            final String[] selectionArgs)
    {
        int count = 0;
        // parseId runs before the other URIs are matched, so apart from the device URI, a URI
        // without a numeric last segment throws here, before the signature check.
        final long uri_id = SsoUris.uriMatcher.match(uri) == 8 ? -1 : ContentUris.parseId(uri);
        checkSsoCallerSignature();

        final SQLiteDatabase database = ssoDatabase.getWritableDatabase();

        // Encryption and update share a transaction. If either throws, setTransactionSuccessful is
        // skipped and the change rolls back.
        if (SsoUris.uriMatcher.match(uri) == 2) {
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                count = database.update("Identities",
                        encryptedValues,
                        "a=" + uri_id, null);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else if (SsoUris.uriMatcher.match(uri) == 4) {
            count = database.update("SsoParameters",
                    values,
                    "h=" + uri_id,
                    null);
        } else if (SsoUris.uriMatcher.match(uri) == 6) {
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                count = database.update("FingerPrints",
                        encryptedValues,
                        "k=" + uri_id, null);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else if (SsoUris.uriMatcher.match(uri) == 8) {
            // No where clause is passed, so the values go to every row of Version.
            count = database.update("Version",
                    values,
                    null,
                    null);
        } else if (SsoUris.uriMatcher.match(uri) == 10) {
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                // No where clause is passed, so the id in config/# does not narrow the update and
                // every Config row receives the values.
                count = database.update("Config",
                        encryptedValues,
                        null, null);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else {
            throw new IllegalArgumentException("Invalid URI " + uri);
        }

        return count;
    }
}
