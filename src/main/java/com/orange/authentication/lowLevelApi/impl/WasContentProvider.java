/*
 * Serves identity and WAS parameter rows from a SQLite database as an Android content provider.
 * Its static URI state lives in ProviderContracts: attachInfo stores the authority there and
 * registers four URI codes that every request is matched against. Each delete, insert, query and
 * update first checks that the caller shares this app's signing certificates. Identity values are
 * encrypted with SsoCipher before writing and decrypted after reading, while parameters are stored
 * as given. Each completed write calls notifyChange, so cursors returned by query can be
 * refreshed.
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

import app.auth.network.ProviderContracts;
import app.auth.network.WasDatabaseHelper;
import app.sso.SsoCipher;

public class WasContentProvider extends ContentProvider
{

    /**
     * Database implementation object.
     */
    public WasDatabaseHelper wasDatabase;

    /**
     * Throws SecurityException unless the current binder caller's uid and this app's uid have
     * matching signatures.
     */
    public final void checkWasCallerSignature() {
        if ((getContext().getPackageManager().checkSignatures(getContext().getApplicationInfo().uid, Binder.getCallingUid()) != PackageManager.SIGNATURE_MATCH)) {
            throw new SecurityException("Access deny, NOT granted to Was Content Provider.");
        }
    }

    @Override
    public void attachInfo(
            final Context context,
            final ProviderInfo info)
    {
        super.attachInfo(context, info);

        ProviderContracts.authority = info.authority;

        ProviderContracts.baseUri = Uri.parse("content://"+ProviderContracts.authority);
        ProviderContracts.wasParameterUri = Uri.parse("content://"+ProviderContracts.authority+"/wasparameter");
        // Codes: 1 identities table, 2 one identity, 3 parameters table, 4 one parameter. The #
        // segment must be numeric.
        ProviderContracts.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        ProviderContracts.uriMatcher.addURI(ProviderContracts.authority, null,1);
        ProviderContracts.uriMatcher.addURI(ProviderContracts.authority, "#",2);

        ProviderContracts.uriMatcher.addURI(ProviderContracts.authority, "wasparameter", 3);
        ProviderContracts.uriMatcher.addURI(ProviderContracts.authority, "wasparameter/#", 4);

    }

    /**
     * Item codes delete by id (columns zz and dd), and table codes use the caller's selection.
     * notifyChange runs even when no row was removed.
     */
    @Override
    public int delete(
            final Uri uri,
            final String selection,
            final String[] selectionArgs)
    {
        int count = 0;
        final SQLiteDatabase database = wasDatabase.getWritableDatabase();

        checkWasCallerSignature();

        if (ProviderContracts.uriMatcher.match(uri) == 2) {
            count = database.delete("Identities",
                    "zz=" + ContentUris.parseId(uri), null);
        } else if (ProviderContracts.uriMatcher.match(uri) ==1) {
            count = database.delete("Identities", selection, selectionArgs);
        } else if (ProviderContracts.uriMatcher.match(uri) == 4) {
            count = database.delete("wasParameters",
                    "dd=" + ContentUris.parseId(uri), null);
        } else if (ProviderContracts.uriMatcher.match(uri) == 3) {
            count = database.delete("wasParameters", selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI "+uri);
        }
        // Tells observers registered through query's setNotificationUri that the data under this
        // URI changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Codes 1 to 4 map to directory or item MIME types; unmatched URIs get null.
     */
    @Override
    public String getType(final Uri uri)
    {
        String returnType = null;
        final int uriMatchResult = ProviderContracts.uriMatcher.match(uri);

        switch (uriMatchResult)
        {

            case 1:
                returnType = "vnd.android.cursor.dir/was_identities";
                break;

            case 2:
                returnType = "vnd.android.cursor.item/was_identities";
                break;

            case 3:
                returnType = "vnd.android.cursor.dir/was_parameters";
                break;

            case 4:
                returnType = "vnd.android.cursor.item/was_parameters";
                break;

            default:
                break;
        }

        return returnType;
    }

    /**
     * Inserts for codes 1 and 3 only and returns the new row's URI; null values and other codes
     * throw IllegalArgumentException.
     */
    @Override
    public Uri insert(
            final Uri uri,
            final ContentValues values)
    {
        Uri insertedUri = null;
        final SQLiteDatabase database = wasDatabase.getWritableDatabase();

        checkWasCallerSignature();

        if (values == null) {
            throw new IllegalArgumentException("Could not insert empty values.");
        }

        if (ProviderContracts.uriMatcher.match(uri) ==1) {
            // If insert returns -1, the SQLException skips setTransactionSuccessful, so
            // endTransaction rolls back.
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                final long id = database.insert("Identities", null, encryptedValues);
                if (id > 0) {
                    insertedUri = ContentUris.withAppendedId(ProviderContracts.baseUri, id);
                    database.setTransactionSuccessful();
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            } finally {
                database.endTransaction();
            }

        } else if (ProviderContracts.uriMatcher.match(uri) == 3) {
            // Parameters are stored unencrypted and outside a transaction.
            final long id = database.insert("wasParameters", null, values);
            if (id > 0) {
                insertedUri = ContentUris.withAppendedId(ProviderContracts.wasParameterUri, id);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI "+uri);
        }
        getContext().getContentResolver().notifyChange(insertedUri, null);

        return insertedUri;
    }

    @Override
    public boolean onCreate()
    {
        wasDatabase = new WasDatabaseHelper(getContext());

        return true;
    }

    /**
     * Only codes 1 and 3 are served; item URIs throw IllegalArgumentException.
     */
    @Override
    public Cursor query(
            final Uri uri,
            final String[] projection,
            final String selection,
            final String[] selectionArgs,
            final String sortOrder)
    {
        final SQLiteDatabase database = wasDatabase.getReadableDatabase();
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor cursor = null;

        checkWasCallerSignature();

        if (ProviderContracts.uriMatcher.match(uri) == 1) {
            queryBuilder.setTables("Identities");
            cursor = queryBuilder.query(database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
            // An empty result is returned undecrypted.
            if (cursor != null && cursor.getCount() > 0) {
                cursor = SsoCipher.decryptCursor(getContext(), cursor); // decrypt
            }
        } else if (ProviderContracts.uriMatcher.match(uri) == 3) {
            queryBuilder.setTables("wasParameters");
            cursor = queryBuilder.query(database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
        } else {
            throw new IllegalArgumentException("Unknown URI "+uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Only item codes 2 and 4 are updated, by id; the caller's selection is not used.
     */
    @Override
    public int update(
            final Uri uri,
            final ContentValues values,
            final String selection,
            final String[] selectionArgs)
    {
        int count = 0;
        final long uri_id = ContentUris.parseId(uri);
        checkWasCallerSignature();

        final SQLiteDatabase database = wasDatabase.getWritableDatabase();

        // Encryption and update share a transaction, so a failure in either rolls back.
        if (ProviderContracts.uriMatcher.match(uri) == 2) {
            database.beginTransaction();
            try {
                ContentValues encryptedValues = SsoCipher.encryptValues(getContext(), values);
                count = database.update("Identities",
                        encryptedValues,
                        "zz=" + uri_id, null);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

        } else if (ProviderContracts.uriMatcher.match(uri) == 4) {
            count = database.update("wasParameters",
                    values,
                    "dd=" + uri_id,
                    null);

        } else {
            throw new IllegalArgumentException("Invalid URI " + uri);
        }
        // Notifies on the item URI even when the update count is zero.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }
}
