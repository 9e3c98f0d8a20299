/*
 * Supplies the Room plumbing for the notification database at schema version 2. createOpenHelper
 * wires a delegate that creates, drops, validates and opens the notification_data table, plus the
 * identity row Room checks on open. createInvalidationTracker watches that same table,
 * clearAllTables empties it, and notificationDao lazily builds one shared DAO bound to this
 * database.
 */
package com.welmelio.mycity.firebasenotifications.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The CREATE statement, the columns expected in onValidateSchema and NotificationMigration must all describe the
 * same table, or the check in onValidateSchema fails on open.
 */
public final class NotificationDatabase_Impl extends NotificationDatabase {
  /**
   * Volatile so the unlocked read in notificationDao sees a DAO fully built by another thread.
   */
  private volatile NotificationDao notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 2 here must match the end version of the migration added in
    // NotificationDatabaseManager, or opening an older file finds no upgrade path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // This text must agree with the table created in NotificationMigration and the columns
        // expected in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`notiId` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `data` TEXT, `notiDate` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a fixed row (id 42); on later opens Room compares it with
        // the first hash passed below to decide whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e91d4e8cfbbd7d6374291e9460df458')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // After dropping the table, every registered callback is told that a destructive migration
        // happened.
        _db.execSQL("DROP TABLE IF EXISTS `notification_data`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Keeps the opened handle and starts change tracking before user callbacks run, so their
        // queries see an initialised database.
        mDatabase = _db;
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
        // Removes any full-text-search sync triggers Room keeps, after the migration has changed
        // the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsNotificationData = new HashMap<String, TableInfo.Column>(4);
        // Each Column gives name, type, not-null flag, primary key position, default and a
        // created-from value; only notiId has key position 1, and every column allows NULL.
        _columnsNotificationData.put("notiId", new TableInfo.Column("notiId", "INTEGER", false, 1, null, 1));
        _columnsNotificationData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsNotificationData.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsNotificationData.put("notiDate", new TableInfo.Column("notiDate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationData = new TableInfo("notification_data", _columnsNotificationData, _foreignKeysNotificationData, _indicesNotificationData);
        // Reads the schema actually on disk; any difference in columns, keys or indices makes the
        // result invalid and Room refuses to open the database.
        final TableInfo _existingNotificationData = TableInfo.read(_db, "notification_data");
        if (! _infoNotificationData.equals(_existingNotificationData)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_data(com.welmelio.mycity.firebasenotifications.entities.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotificationData + "\n"
                  + " Found:\n" + _existingNotificationData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3e91d4e8cfbbd7d6374291e9460df458", "c32d41413cd68b2d5e63bb8bf9e33b28");
    final SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    configBuilder.name(config.name);
    configBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = configBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Registers notification_data so observers of that table are notified when writes commit.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification_data");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction, and the checkpoint and VACUUM sit in finally so they run
      // even if the delete fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction, so it is skipped when an outer one is still
      // active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked locking: the fast path skips the lock once set, and the second check inside
    // the lock stops two threads from each creating a DAO.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDao_Impl(this);
        }
        return notificationDao;
      }
    }
  }
}
