/*
 * Room database for tickets and their answers and messages. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens, migrates and validates the three tables.
 * createInvalidationTracker registers those tables for change tracking. clearAllTables empties
 * them in one transaction and then compacts the file. getTicketDao lazily builds a single
 * TicketDaoImpl bound to this database. Cascading deletes from tickets to answers and messages
 * depend on onOpen turning foreign-key enforcement on for each connection.
 */
package com.v3d.android.library.ticket.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import util.TicketDaoImpl;

public final class TicketDatabase_Impl extends TicketDatabase {
  /**
   * Volatile so that a DAO assigned inside the synchronized block in getTicketDao is visible to
   * threads reading it on the unlocked fast path.
   */
  public volatile TicketDao _ticketDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 8 passed here is the schema version that TicketDatabase declares. The identity hash
    // written into room_master_table below must equal the first hash string passed at the end of
    // this constructor, or the stored schema is treated as different.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Tickets are keyed by a text identifier. All position columns are nullable, so a ticket
        // can be stored with no position at all, while every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`ticket_identifier` TEXT NOT NULL, `ticket_creation_date` INTEGER NOT NULL, `ticket_issue_date` INTEGER NOT NULL, `ticket_status` INTEGER NOT NULL, `ticket_external_status_identifier` TEXT NOT NULL, `ticket_external_status_label` TEXT NOT NULL, `ticket_last_update_date` INTEGER NOT NULL, `position_latitude` REAL, `position_longitude` REAL, `position_radius` REAL, `position_address` TEXT, `position_zip_code` TEXT, `position_city` TEXT, `position_country_code` TEXT, PRIMARY KEY(`ticket_identifier`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `answer_ticket_identifier` TEXT NOT NULL, `answer_question_label` TEXT NOT NULL, `answer_answer_label` TEXT NOT NULL, FOREIGN KEY(`answer_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column; onValidateSchema expects this exact index name and
        // column, so dropping or renaming it makes validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_answers_answer_ticket_identifier` ON `answers` (`answer_ticket_identifier`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_identifier` TEXT NOT NULL, `message_ticket_identifier` TEXT NOT NULL, `message_date` INTEGER NOT NULL, `message_text` TEXT NOT NULL, `message_direction` INTEGER NOT NULL, `message_read` INTEGER NOT NULL, PRIMARY KEY(`message_identifier`), FOREIGN KEY(`message_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_ticket_identifier` ON `messages` (`message_ticket_identifier`)");
        // The master table holds a single row, id 42, whose identity_hash is compared on open.
        // INSERT OR REPLACE keeps it at one row even if createAllTables runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96023babe13c7b1437df384e4a21b758')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Destructive migration drops all three tables, then notifies each registered callback so
        // it can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `tickets`");
        _db.execSQL("DROP TABLE IF EXISTS `answers`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        // The callback list may be null when none were registered, hence the guard used in each
        // hook below.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off per connection, so without this line the
        // CASCADE clauses on answers and messages would not delete anything.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The invalidation tracker is set up on this connection before user onOpen callbacks run,
        // so callbacks that query or observe already have tracking in place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Runs after any migration to remove full-text-search sync triggers through Room's
        // utility.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null flag, position in the primary key (1
        // for ticket_identifier, 0 for the rest), default value and origin. These must match
        // createAllTables exactly.
        final HashMap<String, TableInfo.Column> _columnsTickets = new HashMap<String, TableInfo.Column>(14);
        _columnsTickets.put("ticket_identifier", new TableInfo.Column("ticket_identifier", "TEXT", true, 1, null, 1));
        _columnsTickets.put("ticket_creation_date", new TableInfo.Column("ticket_creation_date", "INTEGER", true, 0, null, 1));
        _columnsTickets.put("ticket_issue_date", new TableInfo.Column("ticket_issue_date", "INTEGER", true, 0, null, 1));
        _columnsTickets.put("ticket_status", new TableInfo.Column("ticket_status", "INTEGER", true, 0, null, 1));
        _columnsTickets.put("ticket_external_status_identifier", new TableInfo.Column("ticket_external_status_identifier", "TEXT", true, 0, null, 1));
        _columnsTickets.put("ticket_external_status_label", new TableInfo.Column("ticket_external_status_label", "TEXT", true, 0, null, 1));
        _columnsTickets.put("ticket_last_update_date", new TableInfo.Column("ticket_last_update_date", "INTEGER", true, 0, null, 1));
        _columnsTickets.put("position_latitude", new TableInfo.Column("position_latitude", "REAL", false, 0, null, 1));
        _columnsTickets.put("position_longitude", new TableInfo.Column("position_longitude", "REAL", false, 0, null, 1));
        _columnsTickets.put("position_radius", new TableInfo.Column("position_radius", "REAL", false, 0, null, 1));
        _columnsTickets.put("position_address", new TableInfo.Column("position_address", "TEXT", false, 0, null, 1));
        _columnsTickets.put("position_zip_code", new TableInfo.Column("position_zip_code", "TEXT", false, 0, null, 1));
        _columnsTickets.put("position_city", new TableInfo.Column("position_city", "TEXT", false, 0, null, 1));
        _columnsTickets.put("position_country_code", new TableInfo.Column("position_country_code", "TEXT", false, 0, null, 1));
        // Tickets declare no foreign keys or indices. The empty sets still take part in the
        // comparison, so an extra index on the real table fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTickets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTickets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTickets = new TableInfo("tickets", _columnsTickets, _foreignKeysTickets, _indicesTickets);
        // TableInfo.read describes the table as it exists on disk. A mismatch returns a failed
        // result carrying both descriptions, and checking stops at the first table that differs.
        final TableInfo _existingTickets = TableInfo.read(_db, "tickets");
        if (!_infoTickets.equals(_existingTickets)) {
          return new RoomOpenHelper.ValidationResult(false, "tickets(com.v3d.android.library.ticket.database.model.entity.TicketEntity).\n"
                  + " Expected:\n" + _infoTickets + "\n"
                  + " Found:\n" + _existingTickets);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswers = new HashMap<String, TableInfo.Column>(4);
        _columnsAnswers.put("identifier", new TableInfo.Column("identifier", "INTEGER", true, 1, null, 1));
        _columnsAnswers.put("answer_ticket_identifier", new TableInfo.Column("answer_ticket_identifier", "TEXT", true, 0, null, 1));
        _columnsAnswers.put("answer_question_label", new TableInfo.Column("answer_question_label", "TEXT", true, 0, null, 1));
        _columnsAnswers.put("answer_answer_label", new TableInfo.Column("answer_answer_label", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswers = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns. CASCADE and NO ACTION mirror the clauses in
        // createAllTables.
        _foreignKeysAnswers.add(new TableInfo.ForeignKey("tickets", "CASCADE", "NO ACTION", Arrays.asList("answer_ticket_identifier"), Arrays.asList("ticket_identifier")));
        final HashSet<TableInfo.Index> _indicesAnswers = new HashSet<TableInfo.Index>(1);
        // The false marks the index as non-unique, matching the plain CREATE INDEX statement.
        _indicesAnswers.add(new TableInfo.Index("index_answers_answer_ticket_identifier", false, Arrays.asList("answer_ticket_identifier")));
        final TableInfo _infoAnswers = new TableInfo("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
        final TableInfo _existingAnswers = TableInfo.read(_db, "answers");
        if (!_infoAnswers.equals(_existingAnswers)) {
          return new RoomOpenHelper.ValidationResult(false, "answers(com.v3d.android.library.ticket.database.model.entity.AnswerEntity).\n"
                  + " Expected:\n" + _infoAnswers + "\n"
                  + " Found:\n" + _existingAnswers);
        }
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(6);
        _columnsMessages.put("message_identifier", new TableInfo.Column("message_identifier", "TEXT", true, 1, null, 1));
        _columnsMessages.put("message_ticket_identifier", new TableInfo.Column("message_ticket_identifier", "TEXT", true, 0, null, 1));
        _columnsMessages.put("message_date", new TableInfo.Column("message_date", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("message_text", new TableInfo.Column("message_text", "TEXT", true, 0, null, 1));
        _columnsMessages.put("message_direction", new TableInfo.Column("message_direction", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("message_read", new TableInfo.Column("message_read", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessages.add(new TableInfo.ForeignKey("tickets", "CASCADE", "NO ACTION", Arrays.asList("message_ticket_identifier"), Arrays.asList("ticket_identifier")));
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(1);
        _indicesMessages.add(new TableInfo.Index("index_messages_message_ticket_identifier", false, Arrays.asList("message_ticket_identifier")));
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.v3d.android.library.ticket.database.model.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Reached only when tickets, answers and messages all match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "96023babe13c7b1437df384e4a21b758", "96013c4ca2b5445530b10ecdfc486831");
    // Opens the file named in the configuration, with _openCallback driving creation, migration,
    // validation and opening, through whatever helper factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views, so only the three
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tickets","answers","messages");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the deletes, checkpoint and VACUUM below are
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign-key checks to commit, so deleting tickets before answers and messages
      // cannot fail partway through the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `tickets`");
      _db.execSQL("DELETE FROM `answers`");
      _db.execSQL("DELETE FROM `messages`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when a delete throws. Without setTransactionSuccessful having
      // run, the deletes are rolled back.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file. The
      // returned cursor is closed at once to release it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TicketDao getTicketDao() {
    // Fast path with no lock once the DAO exists.
    if (_ticketDao != null) {
      return _ticketDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that when two threads race past the first check, only
        // one TicketDaoImpl is created and both receive it.
        if(_ticketDao == null) {
          _ticketDao = new TicketDaoImpl(this);
        }
        return _ticketDao;
      }
    }
  }
}
