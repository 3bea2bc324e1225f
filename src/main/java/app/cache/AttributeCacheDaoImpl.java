/*
 * Implements the cache DAO over a Room table, app_cache, which holds pairs of strings:
 * app_cache_id and value. Each suspending method builds a Callable and passes it, with the
 * continuation, to CoroutinesRoom.execute. That call runs the Callable and resumes the coroutine
 * with its result. The lookup runs a pooled RoomSQLiteQuery and maps the first cursor row to an
 * AttributeCache. Insert and both deletes run inside an explicit transaction. The insert adapter
 * and the two delete statements are created once in the constructor and shared by every call,
 * which reaches them through the static accessors.
 */
package app.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.orange.care.cache.model.AttributeCache;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AttributeCacheDaoImpl implements AttributeCacheDao {
   public final RoomDatabase __db;
   /**
    * Binds an entity's id to slot 1 and its value to slot 2 of the insert; a null field is bound
    * as SQL NULL rather than passed to bindString.
    */
   public final EntityInsertionAdapter<AttributeCache> __insertAdapterOfAttributeCache;
   /**
    * Both delete statements are shared: each call acquires the compiled statement and must release
    * it afterwards so the next call can reuse it.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   public final SharedSQLiteStatement __preparedStmtOfDeleteById;

   public AttributeCacheDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfAttributeCache = new EntityInsertionAdapter<AttributeCache>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE means an insert that breaks a uniqueness constraint deletes the clashing
            // row and stores the new one instead of failing.
            return "INSERT OR REPLACE INTO `app_cache` (`app_cache_id`,`value`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, AttributeCache value) {
            if (value.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getId());
            }

            if (value.getValue() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getValue());
            }

         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM app_cache";
         }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM app_cache WHERE app_cache_id = ?";
         }
      };
   }

   // Static accessors used by the query callables.
   public static RoomDatabase getDatabase(AttributeCacheDaoImpl dao) {
      return dao.__db;
   }

   public static EntityInsertionAdapter getInsertAdapterOfAttributeCache(AttributeCacheDaoImpl dao) {
      return dao.__insertAdapterOfAttributeCache;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteAll(AttributeCacheDaoImpl dao) {
      return dao.__preparedStmtOfDeleteAll;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteById(AttributeCacheDaoImpl dao) {
      return dao.__preparedStmtOfDeleteById;
   }

   /**
    * No type converters are needed, since both columns map straight to strings.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Object findById(final String query, Continuation<? super AttributeCache> continuation) {
      // Pooled query with one argument slot; it goes back to the pool through release in the
      // callable's finally block.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_cache WHERE app_cache_id = ?", 1);
      if (query == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, query);
      }

      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // false means no wrapping transaction for this read; the cancellation signal lets a
      // cancelled coroutine abort the running query.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<AttributeCache>() {
         @Override
         public AttributeCache call() throws java.lang.Exception {
            Cursor _cursor = DBUtil.query(AttributeCacheDaoImpl.this.__db, _statement, false, _cancellationSignal);

            AttributeCache found;
            try {
               // Column indexes are looked up by name and throw if the result lacks either column.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_cache_id");
               int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
               AttributeCache _result = null;
               // Only the first row is read; with no match the result stays null, so looking up an
               // id that was never inserted yields null.
               if (_cursor.moveToFirst()) {
                  String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                  String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                  _result = new AttributeCache(_tmpId, _tmpValue);
               }

               found = _result;
            } finally {
               // Closing the cursor and then releasing the statement in finally keeps both from
               // leaking even when mapping throws.
               _cursor.close();
               _statement.release();
            }

            return found;
         }
      }, continuation);
   }

   @Override
   public Object deleteById(final String id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = AttributeCacheDaoImpl.getPreparedStmtOfDeleteById(AttributeCacheDaoImpl.this).acquire();
            if (id == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, id);
            }

            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached, so a failing delete is rolled back.
            AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).beginTransaction();

            Unit result;
            try {
               // A null id is bound as NULL, and app_cache_id = NULL is never true in SQL, so that
               // call deletes no rows.
               _stmt.executeUpdateDelete();
               AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).endTransaction();
               // Returns the statement to its shared holder after the transaction ends, so later
               // deletes can acquire it again.
               AttributeCacheDaoImpl.getPreparedStmtOfDeleteById(AttributeCacheDaoImpl.this).release(_stmt);
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object deleteAll(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // There are no arguments to bind: the statement removes every row of app_cache.
            SupportSQLiteStatement _stmt = AttributeCacheDaoImpl.getPreparedStmtOfDeleteAll(AttributeCacheDaoImpl.this).acquire();
            AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).beginTransaction();

            Unit result;
            try {
               _stmt.executeUpdateDelete();
               AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).endTransaction();
               AttributeCacheDaoImpl.getPreparedStmtOfDeleteAll(AttributeCacheDaoImpl.this).release(_stmt);
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object insert(final AttributeCache entity, Continuation<? super Long> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).beginTransaction();

            long rowId;
            try {
               // Returns the SQLite rowid of the row written by the INSERT OR REPLACE.
               rowId = AttributeCacheDaoImpl.getInsertAdapterOfAttributeCache(AttributeCacheDaoImpl.this).insertAndReturnId(entity);
               AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).setTransactionSuccessful();
            } finally {
               AttributeCacheDaoImpl.getDatabase(AttributeCacheDaoImpl.this).endTransaction();
            }

            return rowId;
         }
      }, continuation);
   }
}
