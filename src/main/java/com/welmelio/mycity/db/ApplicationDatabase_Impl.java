/*
 * Implements ApplicationDatabase on Room's RoomOpenHelper. createOpenHelper supplies a delegate
 * that creates, drops, migrates and validates five tables at schema version 3, and wraps it in a
 * SupportSQLiteOpenHelper built from the DatabaseConfiguration. Room calls the delegate's hooks
 * while opening the file; onOpen stores the open database in mDatabase and starts the invalidation
 * tracker, whose table list comes from createInvalidationTracker. The five DAO getters build their
 * implementation on first use and then keep returning that same instance. clearAllTables empties
 * every table in one transaction, then checkpoints and vacuums the file.
 */
package com.welmelio.mycity.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welmelio.mycity.dao.ContactInfoDao;
import com.welmelio.mycity.dao.ContactInfoDaoImpl;
import com.welmelio.mycity.dao.SRCategoryDao;
import com.welmelio.mycity.dao.SRCategoryDaoImpl;
import com.welmelio.mycity.dao.SRTypeDao;
import com.welmelio.mycity.dao.SRTypeDaoImpl;
import com.welmelio.mycity.dao.ServiceRequestDao;
import com.welmelio.mycity.dao.ServiceRequestDaoImpl;
import com.welmelio.mycity.dao.TopSrTypeStore;
import com.welmelio.mycity.dao.TopServiceRequestTypeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ApplicationDatabase_Impl extends ApplicationDatabase {
  /**
   * Each DAO field is filled at most once by its getter below; volatile lets the unlocked first
   * read see an instance only after another thread has fully published it.
   */
  private volatile TopSrTypeStore _topSrTypeStore;

  private volatile SRCategoryDao _sRCategoryDao;

  private volatile SRTypeDao _sRTypeDao;

  private volatile ServiceRequestDao _serviceRequestDao;

  private volatile ContactInfoDao _contactInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is compared with the version stored in the file. A new file runs createAllTables.
    // An older file runs onPreMigrate, the migrations the provider registers (1 to 2, then 2 to
    // 3), onValidateSchema and onPostMigrate, in that order.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Of these 13 columns only details and iconUrl may be null, and the text id is the primary
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `top_service_request_types` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `addressRequired` INTEGER NOT NULL, `specialCharacterLength` INTEGER NOT NULL, `anonymousAllowed` INTEGER NOT NULL, `otherContactAllowed` INTEGER NOT NULL, `myContactAllowed` INTEGER NOT NULL, `containsSrTemplate` INTEGER NOT NULL, `categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `details` TEXT, `iconUrl` TEXT, `srTemplateId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_request_categories` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `details` TEXT, `iconUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_request_types` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `addressRequired` INTEGER NOT NULL, `specialCharacterLength` INTEGER NOT NULL, `anonymousAllowed` INTEGER NOT NULL, `otherContactAllowed` INTEGER NOT NULL, `myContactAllowed` INTEGER NOT NULL, `containsSrTemplate` INTEGER NOT NULL, `srTemplateId` INTEGER NOT NULL, `categoryId` TEXT, PRIMARY KEY(`id`))");
        // service_requests and local_contact_info use AUTOINCREMENT integer keys, so SQLite does
        // not hand out the id of a deleted row again; their payload columns srmodel, status and
        // contactmodel are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `srmodel` TEXT, `status` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_contact_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactmodel` TEXT)");
        // room_master_table holds the identity string that Room reads on each open. It must equal
        // the first string passed to RoomOpenHelper below; when an existing file holds a value
        // matching neither of the two strings, Room refuses to open it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9b036b7f99d3622659034ff88931ad4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `top_service_request_types`");
        _db.execSQL("DROP TABLE IF EXISTS `service_request_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `service_request_types`");
        _db.execSQL("DROP TABLE IF EXISTS `service_requests`");
        _db.execSQL("DROP TABLE IF EXISTS `local_contact_info`");
        // mCallbacks stays null when the builder registered no callbacks, so each hook checks
        // before looping; the size is read once and callbacks run in registration order.
        if (ApplicationDatabase_Impl.this.mCallbacks != null) {
          int _size = ApplicationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ApplicationDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (ApplicationDatabase_Impl.this.mCallbacks != null) {
          int _size = ApplicationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ApplicationDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialized on this same connection.
        // Callbacks' onOpen then see a database whose change tracking is already in place.
        ApplicationDatabase_Impl.this.mDatabase = _db;
        ApplicationDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ApplicationDatabase_Impl.this.mCallbacks != null) {
          int _size = ApplicationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ApplicationDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migration steps run; this schema declares no FTS
        // tables, as the empty shadow table map in createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 13 equals the column count. Column arguments are the name, type affinity, NOT
        // NULL flag, position in the primary key (1 for id, 0 for the rest), default value (none
        // here) and the source of the column.
        final HashMap<String, TableInfo.Column> _columnsTopServiceRequestTypes = new HashMap<String, TableInfo.Column>(13);
        _columnsTopServiceRequestTypes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTopServiceRequestTypes.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("addressRequired", new TableInfo.Column("addressRequired", "INTEGER", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("specialCharacterLength", new TableInfo.Column("specialCharacterLength", "INTEGER", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("anonymousAllowed", new TableInfo.Column("anonymousAllowed", "INTEGER", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("otherContactAllowed", new TableInfo.Column("otherContactAllowed", "INTEGER", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("myContactAllowed", new TableInfo.Column("myContactAllowed", "INTEGER", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("containsSrTemplate", new TableInfo.Column("containsSrTemplate", "INTEGER", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        _columnsTopServiceRequestTypes.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        // false matches details having no NOT NULL in createAllTables. If a migration left details
        // NOT NULL, equals fails and the message shows Expected and Found for
        // top_service_request_types.
        _columnsTopServiceRequestTypes.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
        _columnsTopServiceRequestTypes.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        _columnsTopServiceRequestTypes.put("srTemplateId", new TableInfo.Column("srTemplateId", "INTEGER", true, 0, null, 1));
        // Empty sets mean the table is expected to have no foreign keys and no indices; the same
        // holds for the four tables below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopServiceRequestTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopServiceRequestTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopServiceRequestTypes = new TableInfo("top_service_request_types", _columnsTopServiceRequestTypes, _foreignKeysTopServiceRequestTypes, _indicesTopServiceRequestTypes);
        final TableInfo _existingTopServiceRequestTypes = TableInfo.read(_db, "top_service_request_types");
        if (! _infoTopServiceRequestTypes.equals(_existingTopServiceRequestTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "top_service_request_types(com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity).\n"
                  + " Expected:\n" + _infoTopServiceRequestTypes + "\n"
                  + " Found:\n" + _existingTopServiceRequestTypes);
        }
        final HashMap<String, TableInfo.Column> _columnsServiceRequestCategories = new HashMap<String, TableInfo.Column>(4);
        _columnsServiceRequestCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsServiceRequestCategories.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsServiceRequestCategories.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
        _columnsServiceRequestCategories.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceRequestCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceRequestCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceRequestCategories = new TableInfo("service_request_categories", _columnsServiceRequestCategories, _foreignKeysServiceRequestCategories, _indicesServiceRequestCategories);
        final TableInfo _existingServiceRequestCategories = TableInfo.read(_db, "service_request_categories");
        if (! _infoServiceRequestCategories.equals(_existingServiceRequestCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "service_request_categories(com.welmelio.mycity.servicerequest.entities.SRCategoryEntity).\n"
                  + " Expected:\n" + _infoServiceRequestCategories + "\n"
                  + " Found:\n" + _existingServiceRequestCategories);
        }
        // Unlike top_service_request_types, this table has no categoryName, details or iconUrl,
        // and its categoryId is nullable, so a column change to one of the two tables does not
        // carry over to the other.
        final HashMap<String, TableInfo.Column> _columnsServiceRequestTypes = new HashMap<String, TableInfo.Column>(10);
        _columnsServiceRequestTypes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsServiceRequestTypes.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsServiceRequestTypes.put("addressRequired", new TableInfo.Column("addressRequired", "INTEGER", true, 0, null, 1));
        _columnsServiceRequestTypes.put("specialCharacterLength", new TableInfo.Column("specialCharacterLength", "INTEGER", true, 0, null, 1));
        _columnsServiceRequestTypes.put("anonymousAllowed", new TableInfo.Column("anonymousAllowed", "INTEGER", true, 0, null, 1));
        _columnsServiceRequestTypes.put("otherContactAllowed", new TableInfo.Column("otherContactAllowed", "INTEGER", true, 0, null, 1));
        _columnsServiceRequestTypes.put("myContactAllowed", new TableInfo.Column("myContactAllowed", "INTEGER", true, 0, null, 1));
        _columnsServiceRequestTypes.put("containsSrTemplate", new TableInfo.Column("containsSrTemplate", "INTEGER", true, 0, null, 1));
        _columnsServiceRequestTypes.put("srTemplateId", new TableInfo.Column("srTemplateId", "INTEGER", true, 0, null, 1));
        _columnsServiceRequestTypes.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceRequestTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceRequestTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceRequestTypes = new TableInfo("service_request_types", _columnsServiceRequestTypes, _foreignKeysServiceRequestTypes, _indicesServiceRequestTypes);
        final TableInfo _existingServiceRequestTypes = TableInfo.read(_db, "service_request_types");
        if (! _infoServiceRequestTypes.equals(_existingServiceRequestTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "service_request_types(com.welmelio.mycity.servicerequest.entities.SRTypeEntity).\n"
                  + " Expected:\n" + _infoServiceRequestTypes + "\n"
                  + " Found:\n" + _existingServiceRequestTypes);
        }
        final HashMap<String, TableInfo.Column> _columnsServiceRequests = new HashMap<String, TableInfo.Column>(3);
        // The integer id is the only primary-key column; the comparison covers type, nullability
        // and key position, not AUTOINCREMENT.
        _columnsServiceRequests.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsServiceRequests.put("srmodel", new TableInfo.Column("srmodel", "TEXT", false, 0, null, 1));
        _columnsServiceRequests.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceRequests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceRequests = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceRequests = new TableInfo("service_requests", _columnsServiceRequests, _foreignKeysServiceRequests, _indicesServiceRequests);
        final TableInfo _existingServiceRequests = TableInfo.read(_db, "service_requests");
        if (! _infoServiceRequests.equals(_existingServiceRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "service_requests(com.welmelio.mycity.servicerequest.entities.ServiceRequestEntity).\n"
                  + " Expected:\n" + _infoServiceRequests + "\n"
                  + " Found:\n" + _existingServiceRequests);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalContactInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalContactInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalContactInfo.put("contactmodel", new TableInfo.Column("contactmodel", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalContactInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalContactInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalContactInfo = new TableInfo("local_contact_info", _columnsLocalContactInfo, _foreignKeysLocalContactInfo, _indicesLocalContactInfo);
        final TableInfo _existingLocalContactInfo = TableInfo.read(_db, "local_contact_info");
        if (! _infoLocalContactInfo.equals(_existingLocalContactInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "local_contact_info(com.welmelio.mycity.servicerequest.entities.LocalContactInfoEntity).\n"
                  + " Expected:\n" + _infoLocalContactInfo + "\n"
                  + " Found:\n" + _existingLocalContactInfo);
        }
        // Reached only when all five tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b9b036b7f99d3622659034ff88931ad4", "c964c8dfd29534fd231466929c0f5eb9");
    // The helper takes the database name from the configuration (ApplicationDatabaseProvider
    // passes MyCityApp) and uses the RoomOpenHelper above as its callback, so the hooks above run
    // whenever the file is opened; the configuration's factory decides which SQLite helper is
    // built.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which
    // ApplicationDatabaseProvider does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five DELETEs share one transaction. If any of them fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back all five, leaving every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `top_service_request_types`");
      _db.execSQL("DELETE FROM `service_request_categories`");
      _db.execSQL("DELETE FROM `service_request_types`");
      _db.execSQL("DELETE FROM `service_requests`");
      _db.execSQL("DELETE FROM `local_contact_info`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failure. endTransaction commits or rolls back, a full
      // WAL checkpoint writes logged pages into the main file, and VACUUM then reclaims the freed
      // space.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The invalidation tracker watches the five data tables, with no FTS shadow tables and no
    // views; observers registered on these names are notified after writes to them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "top_service_request_types","service_request_categories","service_request_types","service_requests","local_contact_info");
  }

  @Override
  public TopSrTypeStore getTopServiceRequestTypeDao() {
    if (_topSrTypeStore != null) {
      return _topSrTypeStore;
    } else {
      synchronized(this) {
        if(_topSrTypeStore == null) {
          _topSrTypeStore = new TopServiceRequestTypeDao_Impl(this);
        }
        return _topSrTypeStore;
      }
    }
  }

  @Override
  public SRCategoryDao getServiceRequestCategoryDao() {
    if (_sRCategoryDao != null) {
      return _sRCategoryDao;
    } else {
      synchronized(this) {
        if(_sRCategoryDao == null) {
          _sRCategoryDao = new SRCategoryDaoImpl(this);
        }
        return _sRCategoryDao;
      }
    }
  }

  @Override
  public SRTypeDao getServiceRequestTypeDao() {
    if (_sRTypeDao != null) {
      return _sRTypeDao;
    } else {
      synchronized(this) {
        if(_sRTypeDao == null) {
          _sRTypeDao = new SRTypeDaoImpl(this);
        }
        return _sRTypeDao;
      }
    }
  }

  @Override
  public ServiceRequestDao getServiceRequestDao() {
    if (_serviceRequestDao != null) {
      return _serviceRequestDao;
    } else {
      synchronized(this) {
        if(_serviceRequestDao == null) {
          _serviceRequestDao = new ServiceRequestDaoImpl(this);
        }
        return _serviceRequestDao;
      }
    }
  }

  @Override
  public ContactInfoDao getLocalContactInfoDao() {
    if (_contactInfoDao != null) {
      return _contactInfoDao;
    } else {
      synchronized(this) {
        if(_contactInfoDao == null) {
          _contactInfoDao = new ContactInfoDaoImpl(this);
        }
        return _contactInfoDao;
      }
    }
  }
}
