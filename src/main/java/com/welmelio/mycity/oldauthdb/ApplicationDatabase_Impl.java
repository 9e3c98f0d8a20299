/*
 * Implements the Room database at schema version 3 with two tables, user_info and token_info.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema, then hands it to the configured SQLite open-helper factory. clearAllTables empties both
 * tables, createInvalidationTracker lets observers watch them, and getUserInfoDao lazily builds
 * one DAO shared by all callers. The identity hash written into room_master_table at creation must
 * match the first hash passed to RoomOpenHelper, or opening an existing file fails.
 */
package com.welmelio.mycity.oldauthdb;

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

public final class ApplicationDatabase_Impl extends ApplicationDatabase {
  /**
   * Volatile so that threads reading it without the lock see the DAO fully built once another
   * thread publishes it inside the synchronized block.
   */
  private volatile UserInfoDao userInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version the open helper compares with the stored one to choose between
    // creating, migrating or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability here must match onValidateSchema: id is a primary key without NOT NULL, so
        // validation declares it with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `first_name` TEXT, `department_name` TEXT, `last_name` TEXT, `middle_name` TEXT, `alias_name` TEXT, `email` TEXT, `user_id` TEXT, `mobile` TEXT, `profile_path` TEXT, `emergency_notifications` INTEGER, `push_notification` INTEGER, `address_list` TEXT, `user_roles` TEXT, `is_admin` INTEGER, `is_staff` INTEGER, `is_citizen` INTEGER, `account_type` TEXT)");
        // Unlike user_info, row_id is declared NOT NULL, matching the notNull true flag given for
        // it in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `token_info` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `access_token` TEXT, `refresh_token` TEXT, `crmId` TEXT, `scope` TEXT, `token_type` TEXT, `session_token` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under the fixed id 42, and INSERT OR REPLACE keeps a single row
        // however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4ece1b2f3b13a53af8c95f39ac159db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a destructive migration discards the schema; both tables are dropped before
        // callbacks are told, so onDestructiveMigration handlers see the database without them.
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `token_info`");
        // mCallbacks is null when none were registered; otherwise callbacks are invoked in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set up before registered callbacks
        // run, so a callback's onOpen can already query and observe tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of user_info for comparison with what SQLite reports; the
        // capacity of 18 is the column count.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(18);
        // Arguments are name, declared type, notNull, primary-key position, default value and
        // origin; id is the only column with position 1, and every other column uses 0.
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsUserInfo.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("department_name", new TableInfo.Column("department_name", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("middle_name", new TableInfo.Column("middle_name", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("alias_name", new TableInfo.Column("alias_name", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("profile_path", new TableInfo.Column("profile_path", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("emergency_notifications", new TableInfo.Column("emergency_notifications", "INTEGER", false, 0, null, 1));
        _columnsUserInfo.put("push_notification", new TableInfo.Column("push_notification", "INTEGER", false, 0, null, 1));
        _columnsUserInfo.put("address_list", new TableInfo.Column("address_list", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("user_roles", new TableInfo.Column("user_roles", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", false, 0, null, 1));
        _columnsUserInfo.put("is_staff", new TableInfo.Column("is_staff", "INTEGER", false, 0, null, 1));
        _columnsUserInfo.put("is_citizen", new TableInfo.Column("is_citizen", "INTEGER", false, 0, null, 1));
        _columnsUserInfo.put("account_type", new TableInfo.Column("account_type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        // TableInfo.read inspects the table actually on disk, so any difference in column type,
        // nullability or key makes the two objects unequal.
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          // The first mismatch returns at once, so token_info goes unchecked when user_info
          // already differs; a false result makes the open fail with this message.
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.welmelio.mycity.db.UserInfoEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTokenInfo = new HashMap<String, TableInfo.Column>(7);
        // row_id is the single primary-key column and the only NOT NULL one here, as in the CREATE
        // statement.
        _columnsTokenInfo.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsTokenInfo.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, 1));
        _columnsTokenInfo.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", false, 0, null, 1));
        _columnsTokenInfo.put("crmId", new TableInfo.Column("crmId", "TEXT", false, 0, null, 1));
        _columnsTokenInfo.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, 1));
        _columnsTokenInfo.put("token_type", new TableInfo.Column("token_type", "TEXT", false, 0, null, 1));
        _columnsTokenInfo.put("session_token", new TableInfo.Column("session_token", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokenInfo = new TableInfo("token_info", _columnsTokenInfo, _foreignKeysTokenInfo, _indicesTokenInfo);
        final TableInfo _existingTokenInfo = TableInfo.read(_db, "token_info");
        if (! _infoTokenInfo.equals(_existingTokenInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "token_info(com.welmelio.mycity.oldauthdb.UserTokenInfo).\n"
                  + " Expected:\n" + _infoTokenInfo + "\n"
                  + " Found:\n" + _existingTokenInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b4ece1b2f3b13a53af8c95f39ac159db", "5f9982623358e0cf7c4207fe79e4d92f");
    // The open helper reuses the database file name from the Room configuration and routes its
    // lifecycle events through the RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either statement throws, neither table is
      // emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `token_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: a full WAL checkpoint moves logged changes into the main
      // file before VACUUM rebuilds it to reclaim space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the rebuild is skipped while the caller
      // holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, only the two named tables are tracked, and a write to either
    // notifies that table's observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info","token_info");
  }

  @Override
  public UserInfoDao getUserInfoDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two threads from each creating one.
    if (userInfoDao != null) {
      return userInfoDao;
    } else {
      synchronized(this) {
        if(userInfoDao == null) {
          userInfoDao = new UserInfoDaoImpl(this);
        }
        return userInfoDao;
      }
    }
  }
}
