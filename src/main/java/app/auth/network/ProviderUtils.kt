/*
 * Wraps ContentResolver calls against a provider URI chosen by the caller: deleting rows by a
 * selection, writing values as update-or-insert, and reading one text column back as
 * Base64-decoded bytes. Each method gets its resolver from the passed Context. Each method that
 * opens a cursor closes it in a finally block before returning.
 */
package app.auth.network

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Base64

abstract class ProviderUtils {
    companion object ProviderOps {
        /**
         * The selection and its arguments go straight to the resolver, and the count of deleted
         * rows is discarded.
         */
        fun delete(ctx: Context, where: String, whereArgs: Array<String>, providerUri: Uri) {
            val cr = ctx.getContentResolver()
            cr.delete(providerUri, where, whereArgs)
        }

        /**
         * Queries only the id column with the given selection. If any row matches, each one is
         * updated on its own id URI with the same values; otherwise a single insert is made. A
         * null cursor also leads to an insert, so the caller cannot tell from the result which
         * path ran.
         */
        fun upsert(
            ctx: Context,
            values: ContentValues,
            tag: String,
            where: String,
            whereArgs: Array<String>,
            columnForId: String,
            providerUri: Uri
        ) {

            val cr = ctx.getContentResolver()
            val cs: Cursor? = cr.query(providerUri, arrayOf(columnForId), where, whereArgs, null);
            if (cs != null) {
                try {
                    if (cs.getCount() > 0 && cs.moveToFirst()) {
                        // update every matching row by its id
                        do {
                            // The index is looked up on every pass, and a result without the id
                            // column (index -1) skips the row rather than updating it.
                            val column_index = cs.getColumnIndex(columnForId)
                            if (column_index > -1) {
                                val id = cs.getLong(column_index)
                                // The id becomes the last path segment, so id 7 addresses only row
                                // 7 and the update needs no selection of its own.
                                val uri: Uri? = ContentUris.withAppendedId(providerUri,  id)
                                cr.update(uri!!, values, null, null);
                            }
                        } while (cs.moveToNext())
                    } else {
                        cr.insert(providerUri, values)
                    }
                } catch (e: Exception) {
                    throw e
                } finally {
                    cs.close()
                }
            } else {
                cr.insert(providerUri, values)
            }
        }

        /**
         * Returns the first matching row's column decoded from Base64. It returns null when the
         * cursor is null or empty, when the column is missing, or when reading or decoding throws;
         * that exception is caught here and not passed on.
         */
        fun readBase64Column(
            ctx: Context,
            tag: String,
            where: String,
            whereArgs: Array<String>,
            columnName: String,
            uri: Uri
        ): ByteArray? {

            var data: ByteArray? = null
            val cr = ctx.contentResolver
            val cs: Cursor? = cr.query(uri, arrayOf(columnName), where, whereArgs, null)
            try {
                if (cs != null && cs.count > 0 && cs.moveToFirst()) {
                    val column_index = cs.getColumnIndex(columnName)
                    if (column_index > -1) {
                        val encoded: String? = cs.getString(column_index)
                        data = Base64.decode(encoded, Base64.DEFAULT)
                    }
                }
            } catch (e: Exception) {
                e.message
            } finally {
                cs?.close()
            }
            return data
        }
    }
}
