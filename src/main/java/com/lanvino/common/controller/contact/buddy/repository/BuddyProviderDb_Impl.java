package com.lanvino.common.controller.contact.buddy.repository;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomMasterTable;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The database class Room's compiler generates for BuddyProviderDb (schema version 1): creates the
 * buddies and phones tables, checks them on migration and hands out the DAOs.
 */
public class BuddyProviderDb_Impl extends BuddyProviderDb {
  private static final String IDENTITY_HASH = "5f1d4a9b8b1e4a3c9d0f6e2b7a8c1d3e";

  private volatile BuddyDao _buddyDao;

  private volatile PhoneDao _phoneDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `buddies` (`key` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `formattedName` TEXT NOT NULL, `type` INTEGER NOT NULL, `image` BLOB NOT NULL, `organization` TEXT NOT NULL, `email` TEXT NOT NULL, `url` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phones` (`buddyKey` TEXT NOT NULL, `phoneType` INTEGER NOT NULL, `phoneNumber` TEXT NOT NULL, `preferred` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`buddyKey`) REFERENCES `buddies`(`key`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_phones_buddyKey` ON `phones` (`buddyKey`)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `buddies`");
        _db.execSQL("DROP TABLE IF EXISTS `phones`");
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
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBuddies = new HashMap<String, TableInfo.Column>(10);
        _columnsBuddies.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsBuddies.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0));
        _columnsBuddies.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0));
        _columnsBuddies.put("formattedName", new TableInfo.Column("formattedName", "TEXT", true, 0));
        _columnsBuddies.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsBuddies.put("image", new TableInfo.Column("image", "BLOB", true, 0));
        _columnsBuddies.put("organization", new TableInfo.Column("organization", "TEXT", true, 0));
        _columnsBuddies.put("email", new TableInfo.Column("email", "TEXT", true, 0));
        _columnsBuddies.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsBuddies.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuddies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuddies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuddies = new TableInfo("buddies", _columnsBuddies, _foreignKeysBuddies, _indicesBuddies);
        final TableInfo _existingBuddies = TableInfo.read(_db, "buddies");
        if (! _infoBuddies.equals(_existingBuddies)) {
          throw new IllegalStateException("Migration didn't properly handle buddies(com.lanvino.common.controller.contact.buddy.repository.BuddyEntity).\n"
                  + " Expected:\n" + _infoBuddies + "\n"
                  + " Found:\n" + _existingBuddies);
        }
        final HashMap<String, TableInfo.Column> _columnsPhones = new HashMap<String, TableInfo.Column>(5);
        _columnsPhones.put("buddyKey", new TableInfo.Column("buddyKey", "TEXT", true, 0));
        _columnsPhones.put("phoneType", new TableInfo.Column("phoneType", "INTEGER", true, 0));
        _columnsPhones.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0));
        _columnsPhones.put("preferred", new TableInfo.Column("preferred", "INTEGER", true, 0));
        _columnsPhones.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhones = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPhones.add(new TableInfo.ForeignKey("buddies", "NO ACTION", "NO ACTION",
                Arrays.asList("buddyKey"), Arrays.asList("key")));
        final HashSet<TableInfo.Index> _indicesPhones = new HashSet<TableInfo.Index>(1);
        _indicesPhones.add(new TableInfo.Index("index_phones_buddyKey", false, Arrays.asList("buddyKey")));
        final TableInfo _infoPhones = new TableInfo("phones", _columnsPhones, _foreignKeysPhones, _indicesPhones);
        final TableInfo _existingPhones = TableInfo.read(_db, "phones");
        if (! _infoPhones.equals(_existingPhones)) {
          throw new IllegalStateException("Migration didn't properly handle phones(com.lanvino.common.controller.contact.buddy.repository.PhoneEntity).\n"
                  + " Expected:\n" + _infoPhones + "\n"
                  + " Found:\n" + _existingPhones);
        }
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "buddies","phones");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `buddies`");
      _db.execSQL("DELETE FROM `phones`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BuddyDao buddyDao() {
    if (_buddyDao != null) {
      return _buddyDao;
    } else {
      synchronized(this) {
        if(_buddyDao == null) {
          _buddyDao = new BuddyDao_Impl(this);
        }
        return _buddyDao;
      }
    }
  }

  @Override
  public PhoneDao phoneDao() {
    if (_phoneDao != null) {
      return _phoneDao;
    } else {
      synchronized(this) {
        if(_phoneDao == null) {
          _phoneDao = new PhoneDao_Impl(this);
        }
        return _phoneDao;
      }
    }
  }
}
