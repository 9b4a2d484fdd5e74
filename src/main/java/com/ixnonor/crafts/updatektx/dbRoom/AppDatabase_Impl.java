/*
 * Builds the SQLite open helper for AppDatabase and supplies the schema details Room asks for.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create or drop the two tables,
 * record the schema's identity hash, and after a migration compare each table as read from the
 * database with the columns the entities expect. onOpen hands the opened database to the base
 * class and starts the invalidation tracker, whose table list names the same two tables. Each DAO
 * getter builds its implementation on first use and returns that instance afterwards, while
 * clearAllTables empties both tables in one transaction.
 */
package com.ixnonor.crafts.updatektx.dbRoom;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixnonor.crafts.updatektx.dbRoom.dao.ApiDataRepoDao;
import com.ixnonor.crafts.updatektx.dbRoom.dao.ApiDataRepoDao_Impl;
import com.ixnonor.crafts.updatektx.dbRoom.dao.BookDetailDao;
import com.ixnonor.crafts.updatektx.dbRoom.dao.BookDetailDao_AppDatabase_Impl;
import com.ixnonor.crafts.updatektx.dbRoom.dao.PremiumPackageDao;
import com.ixnonor.crafts.updatektx.dbRoom.dao.PremiumPackageDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder loads by name for AppDatabase (Room's generated form,
 * kept in the tree). It creates `book_full_detail` and `premium_purchase`, checks the schema found
 * when a migration runs, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO; volatile so that a thread seeing it non-null also sees a fully built object, which
  // the unlocked first check in bookDetailDao relies on.
  private volatile BookDetailDao _bookDetailDao;

  private volatile ApiDataRepoDao _apiDataRepoDao;

  // This and _apiDataRepoDao follow the same rule: each is built once per database instance by its
  // getter.
  private volatile PremiumPackageDao _premiumPackageDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The number given to the delegate is the schema version, which Room compares with the file's
    // version to choose between creating, migrating or recreating the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(29) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a new database file. The names and types here must agree with
        // onValidateSchema, or a later migration check fails; tId is declared INTEGER with its own
        // PRIMARY KEY clause, so SQLite treats it as the row id and fills in a value when a row is
        // inserted with null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_full_detail` (`tId` INTEGER, `author` TEXT, `idOld` TEXT, `lang` TEXT, `imageUrl` TEXT, `description` TEXT, `displayflag` TEXT, `images` TEXT, `img` TEXT, `name` TEXT, `premiumflag` TEXT, `recipeCount` TEXT, `type` TEXT, `key_insights_string` TEXT, `whats_inside_string` TEXT, `blogLink` TEXT, `audioBookLink1` TEXT, `audiobookimage1` TEXT, `audioBookLink2` TEXT, `audiobookimage2` TEXT, `audioBookLink3` TEXT, `audiobookimage3` TEXT, `autoPlayEnabled` TEXT, `premiumEnabled` TEXT, `widgetDate` TEXT, `readerData` TEXT, `recentAddedTime` INTEGER, PRIMARY KEY(`tId`))");
        // id is NOT NULL AUTOINCREMENT, so SQLite assigns increasing ids and never reuses one from
        // a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `premium_purchase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tId` TEXT, `productId` TEXT, `price` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is compared with the one passed to this helper each time the database
        // opens, so a schema change without a new hash makes Room refuse the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9dc8c0f0bcc89c17f0128b9aff6e7fd')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when Room recreates the database instead of migrating: all rows in both tables are
        // lost before createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `book_full_detail`");
        db.execSQL("DROP TABLE IF EXISTS `premium_purchase`");
        // Registered callbacks learn of the destructive recreation through onDestructiveMigration.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored first, so that the invalidation tracker and the callbacks below work on the
        // opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // A table that differs from what the DAOs expect makes Room report the difference instead
      // of opening the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type, not-null flag and position in the primary key, 0 meaning
        // not part of it; here only tId is a key column and no column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBookFullDetail = new HashMap<String, TableInfo.Column>(27);
        _columnsBookFullDetail.put("tId", new TableInfo.Column("tId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("idOld", new TableInfo.Column("idOld", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("displayflag", new TableInfo.Column("displayflag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("premiumflag", new TableInfo.Column("premiumflag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("recipeCount", new TableInfo.Column("recipeCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("key_insights_string", new TableInfo.Column("key_insights_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("whats_inside_string", new TableInfo.Column("whats_inside_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("blogLink", new TableInfo.Column("blogLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("audioBookLink1", new TableInfo.Column("audioBookLink1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("audiobookimage1", new TableInfo.Column("audiobookimage1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("audioBookLink2", new TableInfo.Column("audioBookLink2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("audiobookimage2", new TableInfo.Column("audiobookimage2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("audioBookLink3", new TableInfo.Column("audioBookLink3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("audiobookimage3", new TableInfo.Column("audiobookimage3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("autoPlayEnabled", new TableInfo.Column("autoPlayEnabled", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("premiumEnabled", new TableInfo.Column("premiumEnabled", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("widgetDate", new TableInfo.Column("widgetDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("readerData", new TableInfo.Column("readerData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookFullDetail.put("recentAddedTime", new TableInfo.Column("recentAddedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the entity declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookFullDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookFullDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookFullDetail = new TableInfo("book_full_detail", _columnsBookFullDetail, _foreignKeysBookFullDetail, _indicesBookFullDetail);
        // TableInfo.read takes the table as it exists in the database; a missing or differing
        // column makes the two descriptions unequal.
        final TableInfo _existingBookFullDetail = TableInfo.read(db, "book_full_detail");
        if (!_infoBookFullDetail.equals(_existingBookFullDetail)) {
          // The message names the entity class and prints both descriptions so the mismatch can be
          // found.
          return new RoomOpenHelper.ValidationResult(false, "book_full_detail(com.ixnonor.crafts.updatektx.models.BookDetailsData).\n"
                  + " Expected:\n" + _infoBookFullDetail + "\n"
                  + " Found:\n" + _existingBookFullDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsPremiumPurchase = new HashMap<String, TableInfo.Column>(4);
        // Unlike tId in book_full_detail, this key column is NOT NULL, matching the CREATE
        // statement.
        _columnsPremiumPurchase.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremiumPurchase.put("tId", new TableInfo.Column("tId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremiumPurchase.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremiumPurchase.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPremiumPurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPremiumPurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPremiumPurchase = new TableInfo("premium_purchase", _columnsPremiumPurchase, _foreignKeysPremiumPurchase, _indicesPremiumPurchase);
        final TableInfo _existingPremiumPurchase = TableInfo.read(db, "premium_purchase");
        if (!_infoPremiumPurchase.equals(_existingPremiumPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "premium_purchase(com.ixnonor.crafts.updatektx.models.PremiumPackage).\n"
                  + " Expected:\n" + _infoPremiumPurchase + "\n"
                  + " Found:\n" + _existingPremiumPurchase);
        }
        // Both tables matched what the entities expect.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d9dc8c0f0bcc89c17f0128b9aff6e7fd", "5deac4d6b77bd3fdf3b94087a7ef0c8f");
    // The file name from the builder configuration and this callback go to whichever open-helper
    // factory the configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Naming both tables lets observed queries on either one be refreshed after writes; a new
    // entity table has to be added here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book_full_detail","premium_purchase");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `book_full_detail`");
      _db.execSQL("DELETE FROM `premium_purchase`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing the write-ahead log and then vacuuming shrink the file after the deletes;
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so none of them needs a type converter supplied when the
    // database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookDetailDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ApiDataRepoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PremiumPackageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto migrations are declared here.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BookDetailDao bookDetailDao() {
    // Double-checked locking: the unlocked read serves the common case, and the locked re-check
    // keeps two threads from each building a DAO.
    if (_bookDetailDao != null) {
      return _bookDetailDao;
    } else {
      synchronized(this) {
        if(_bookDetailDao == null) {
          _bookDetailDao = new BookDetailDao_AppDatabase_Impl(this);
        }
        return _bookDetailDao;
      }
    }
  }

  @Override
  public ApiDataRepoDao apiDataRepoDao() {
    // Same pattern for the API data DAO.
    if (_apiDataRepoDao != null) {
      return _apiDataRepoDao;
    } else {
      synchronized(this) {
        if(_apiDataRepoDao == null) {
          _apiDataRepoDao = new ApiDataRepoDao_Impl(this);
        }
        return _apiDataRepoDao;
      }
    }
  }

  @Override
  public PremiumPackageDao premiumPackageDao() {
    // Same pattern for the premium package DAO, which GetPremium uses to save prices.
    if (_premiumPackageDao != null) {
      return _premiumPackageDao;
    } else {
      synchronized(this) {
        if(_premiumPackageDao == null) {
          _premiumPackageDao = new PremiumPackageDao_Impl(this);
        }
        return _premiumPackageDao;
      }
    }
  }
}
