/*
 * Wires up the app's Room database: two tables, `camItem` and `search_history`, each with its own
 * data-access object. On first open, the delegate built by createOpenDelegate creates both tables
 * and records an identity hash. On every open it starts change tracking. After a migration it
 * checks the real table layout against the layout expected here. The two DAOs are built lazily
 * from this database instance and then reused, so every caller of camItemDao or searchHistoryDao
 * gets the same object. The invalidation tracker and clearAllTables name the same two tables, so a
 * new table must be added to each of these lists.
 */
package com.cysatro.earthcamtv.memorymanagement.internaldatabase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

import com.cysatro.earthcamtv.utilities.SearchHistoryDao
import com.cysatro.earthcamtv.utilities.SearchHistoryDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AppDataBase_Impl : AppDataBase() {
  /**
   * Built on the first call to camItemDao and then cached. Kotlin's default lazy is synchronized,
   * so threads racing on first access still share one instance.
   */
  private val _camItemDao: Lazy<CamItemDao> = lazy {
    CamItemDao_Impl(this)
  }

  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version (12), the current identity hash and a legacy hash. Room
    // compares the stored hash with these on open to detect schema changes that have no migration.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(12,
        "1213197f55ae6e9c974a0344a2d24864", "56d0e61629ee5fafb5c0dbb258289541") {
      // Each statement uses IF NOT EXISTS, so running this against a database that already has the
      // tables creates nothing and does not fail.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `camItem` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shuffleId` INTEGER NOT NULL, `timeAddedToFavorites` TEXT, `id` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `description` TEXT, `title` TEXT, `camState` INTEGER NOT NULL, `thumbNail` TEXT, `url` TEXT, `categories` TEXT, `latitude` TEXT, `longitude` TEXT, `inWatchlist` INTEGER NOT NULL, `inFavorites` INTEGER NOT NULL, `itemType` TEXT, `timelapseType` TEXT, `fullStateName` TEXT, `isTrendingOrFeatured` INTEGER NOT NULL, `isArchive` INTEGER NOT NULL, `archiveTime` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the same identity hash passed to the constructor above. If the two strings
        // differ, later opens see a hash mismatch.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1213197f55ae6e9c974a0344a2d24864')")
      }

      // Only the two data tables are dropped; room_master_table is left in place and is rewritten
      // by createAllTables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `camItem`")
        connection.execSQL("DROP TABLE IF EXISTS `search_history`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit = Unit

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on this connection, so observers of camItem or
        // search_history are notified after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search sync triggers before a migration runs. Neither table here
        // is an FTS table, so this only matters if one existed in an older schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit = Unit

      // Builds the expected TableInfo for each table and compares it with the one read from the
      // database. The first mismatch returns false, with both layouts in the message, and the
      // later table is not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsCamItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, NOT NULL, primary-key position, default value and
        // origin. For example, dbId is (INTEGER, not null, position 1), while columns outside the
        // key use position 0.
        _columnsCamItem.put("dbId", TableInfo.Column("dbId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("shuffleId", TableInfo.Column("shuffleId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Nullable columns such as this one pass false for NOT NULL. They match TEXT columns
        // created without a NOT NULL clause.
        _columnsCamItem.put("timeAddedToFavorites", TableInfo.Column("timeAddedToFavorites", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("id", TableInfo.Column("id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("state", TableInfo.Column("state", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("camState", TableInfo.Column("camState", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("thumbNail", TableInfo.Column("thumbNail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("url", TableInfo.Column("url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("categories", TableInfo.Column("categories", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("latitude", TableInfo.Column("latitude", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("longitude", TableInfo.Column("longitude", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("inWatchlist", TableInfo.Column("inWatchlist", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("inFavorites", TableInfo.Column("inFavorites", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("itemType", TableInfo.Column("itemType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("timelapseType", TableInfo.Column("timelapseType", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("fullStateName", TableInfo.Column("fullStateName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("isTrendingOrFeatured", TableInfo.Column("isTrendingOrFeatured",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("isArchive", TableInfo.Column("isArchive", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCamItem.put("archiveTime", TableInfo.Column("archiveTime", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the expected layout declares no foreign keys and no indices for camItem.
        val _foreignKeysCamItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCamItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCamItem: TableInfo = TableInfo("camItem", _columnsCamItem, _foreignKeysCamItem,
            _indicesCamItem)
        val _existingCamItem: TableInfo = TableInfo.read(connection, "camItem")
        // Compares column names, types, nullability and key positions, along with the foreign-key
        // and index sets.
        if (!_infoCamItem.equals(_existingCamItem)) {
          return ValidationResult(false,
              "camItem(com.cysatro.earthcamtv.browsecategories.CamItem).\n Expected:\n" +
              "${_infoCamItem}\n Found:\n${_existingCamItem}")
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The text id is the sole primary key (position 1), so inserting an existing id collides
        // with the stored row instead of adding a second one.
        _columnsSearchHistory.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory,
            _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = TableInfo.read(connection, "search_history")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return ValidationResult(false,
              "search_history(com.cysatro.earthcamtv.utilities.SearchHistoryItem).\n Expected:\n" +
              "${_infoSearchHistory}\n Found:\n${_existingSearchHistory}")
        }
        // Reached only when both tables match; a null message means success.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No FTS shadow tables and no views, so only the two real tables named below are watched for
    // changes.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "camItem", "search_history")
  }

  public override fun clearAllTables() {
    // false tells Room there are no foreign keys, so rows are deleted without deferring or
    // re-checking constraints.
    super.performClear(false, "camItem", "search_history")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Maps each DAO interface to the converter classes its implementation needs. Room uses this to
    // check that every required converter was supplied when the database was built.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CamItemDao::class, CamItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchHistoryDao::class, SearchHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty: no auto-migration specs are needed.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // Empty: any schema change from an older version has to come from migrations supplied
    // elsewhere.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading .value creates the DAO on the first call; every later call returns the same instance.
   */
  public override fun camItemDao(): CamItemDao = _camItemDao.value

  /**
   * Same lazy, shared instance pattern as camItemDao.
   */
  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value
}
