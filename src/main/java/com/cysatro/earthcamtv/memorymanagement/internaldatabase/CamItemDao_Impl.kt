/*
 * Maps CamItem objects to and from rows of the SQLite table camItem through Room, giving each
 * CamItemDao operation its concrete SQL. Writes go either through four statement adapters built
 * once in the init block (insert-or-abort, insert-or-replace, delete by dbId, update by dbId) or
 * through hand-bound UPDATE and DELETE statements keyed by title or id. They run as blocking
 * transactions or as lazy RxJava Singles. Reads come as blocking calls, LiveData, RxJava
 * Observables and single-row lookups that share one column-by-name row mapping; the LiveData and
 * Observable forms re-run their query when Room's invalidation tracker reports a change to
 * camItem. The only state shared between calls is the RoomDatabase passed in at construction, from
 * which each call takes a connection for the length of its block.
 */
package com.cysatro.earthcamtv.memorymanagement.internaldatabase

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createObservable
import androidx.room.rxjava3.createSingle
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.cysatro.earthcamtv.browsecategories.CamItem

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Holds the database and four prebuilt write adapters and keeps nothing else between calls, so
 * each method sees the table as it stands when its statement runs. Every read builds fresh CamItem
 * objects, so editing a returned item changes nothing on disk until it is passed back to
 * updateCamItem, insertCamItem or insertAll. Parameter positions in the adapters and column names
 * in the readers must stay in step with the camItem schema: binding is by position, reading is by
 * name.
 */
@Suppress("unchecked_cast", "DEPRECATION", "REDUNDANT_PROJECTION")
class CamItemDao_Impl(
  __db: RoomDatabase,
) : CamItemDao {
  /**
   * Database that every statement in this class runs against; performBlocking, createSingle,
   * createObservable and its invalidationTracker all take their connections from it.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insertAll. OR ABORT means a row that breaks a uniqueness or other constraint
   * makes the statement throw and undoes that statement's change, instead of replacing the
   * existing row.
   */
  private val __insertAdapterOfCamItem: EntityInsertAdapter<CamItem>

  /**
   * Used only by insertCamItem. OR REPLACE means a new row that clashes with a stored one on a
   * unique constraint causes SQLite to delete the stored row and insert the new one in its place,
   * so calling insertCamItem twice with the same keyed CamItem leaves a single row.
   */
  private val __replaceAdapterOfCamItem: EntityInsertAdapter<CamItem>

  /**
   * Used only by delete(camItem); it matches rows by dbId alone, so every other field of the
   * passed CamItem is ignored.
   */
  private val __deleteAdapterOfCamItem: EntityDeleteOrUpdateAdapter<CamItem>

  /**
   * Used only by updateCamItem; it rewrites all 23 columns of the row whose dbId equals the
   * object's dbId.
   */
  private val __updateAdapterOfCamItem: EntityDeleteOrUpdateAdapter<CamItem>

  /**
   * Builds the four adapters once per DAO instance. Each adapter holds only its SQL text and a
   * bind routine and receives a connection on every call, so the same adapter instance serves any
   * number of calls.
   */
  init {
    this.__db = __db
    // Insert-or-abort adapter; its SQL and bind routine mirror the replace adapter below,
    // differing only in the conflict rule.
    this.__insertAdapterOfCamItem = object : EntityInsertAdapter<CamItem>() {
      // The order of this column list fixes the parameter numbers used in bind: dbId is 1 and
      // archiveTime is 23. nullif(?, 0) turns a bound dbId of 0 into NULL, so a fresh CamItem
      // whose dbId was left at 0 gets its value from SQLite (which assigns the next row id when
      // dbId is an INTEGER PRIMARY KEY), while any non-zero dbId is stored as given.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `camItem` (`dbId`,`shuffleId`,`timeAddedToFavorites`,`id`,`city`,`state`,`country`,`description`,`title`,`camState`,`thumbNail`,`url`,`categories`,`latitude`,`longitude`,`inWatchlist`,`inFavorites`,`itemType`,`timelapseType`,`fullStateName`,`isTrendingOrFeatured`,`isArchive`,`archiveTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Called once per entity before the statement is stepped. The bind calls below must match
      // the 23 placeholders one to one; adding a column means extending the column list and these
      // positions together, in both insert adapters and the update adapter.
      protected override fun bind(statement: SQLiteStatement, entity: CamItem) {
        // Example: dbId 0 binds 0, which nullif above turns into NULL; dbId 42 binds 42 and the
        // row is stored with dbId 42.
        statement.bindLong(1, entity.dbId.toLong())
        // shuffleId is an Int on the entity and is widened to Long because SQLiteStatement binds
        // integers only as 64-bit values; loadShuffledCamItems sorts on this column.
        statement.bindLong(2, entity.shuffleId.toLong())
        // Each nullable string follows this pattern: a null field becomes SQL NULL rather than an
        // empty string, and the readers map NULL back to null, so the difference between null and
        // "" survives a round trip.
        val _tmpTimeAddedToFavorites: String? = entity.timeAddedToFavorites
        if (_tmpTimeAddedToFavorites == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTimeAddedToFavorites)
        }
        // id is the search key for checkIfCamItemIsInFav, checkIfCamItemIsInWatchlist,
        // updateFavoritesById and the loadCamItemById lookups, so a row stored with a null id
        // cannot be found by any of them.
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpId)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCity)
        }
        val _tmpState: String? = entity.state
        if (_tmpState == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpState)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCountry)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        // title is the match key for deleteCamera, the watchlist and favorites updates and
        // loadCamItemByTite; a row stored with a null title cannot be reached through those
        // methods.
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        // camState has no null branch because it is a non-null Int on the entity; the alphabetical
        // favorites queries later keep only rows where camState = 1.
        statement.bindLong(10, entity.camState.toLong())
        val _tmpThumbNail: String? = entity.thumbNail
        if (_tmpThumbNail == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpThumbNail)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpUrl)
        }
        // categories is bound as one text value; nothing in this class splits or joins it, so any
        // inner structure is whatever the entity's string holds.
        val _tmpCategories: String? = entity.categories
        if (_tmpCategories == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCategories)
        }
        // Latitude and longitude are bound as text, not numbers, so the database keeps the exact
        // string the entity holds, with no parsing or range check here.
        val _tmpLatitude: String? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLatitude)
        }
        val _tmpLongitude: String? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpLongitude)
        }
        // inWatchlist and inFavorites are bound as the raw Int, not reduced to 0 or 1. The
        // favorites queries match the exact value 1, so a stored 2 does not count as a favorite
        // there.
        statement.bindLong(16, entity.inWatchlist.toLong())
        statement.bindLong(17, entity.inFavorites.toLong())
        val _tmpItemType: String? = entity.itemType
        if (_tmpItemType == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpItemType)
        }
        val _tmpTimelapseType: String? = entity.timelapseType
        if (_tmpTimelapseType == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTimelapseType)
        }
        val _tmpFullStateName: String? = entity.fullStateName
        if (_tmpFullStateName == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpFullStateName)
        }
        // Booleans become integers: true is bound as 1 and false as 0. The readers turn any
        // non-zero value back into true.
        val _tmp: Int = if (entity.isTrendingOrFeatured) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        // Example: isArchive false binds 0 at position 22; true binds 1.
        val _tmp_1: Int = if (entity.isArchive) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        // archiveTime takes the last position, 23, matching the last column name and the last ? in
        // the query.
        val _tmpArchiveTime: String? = entity.archiveTime
        if (_tmpArchiveTime == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpArchiveTime)
        }
      }
    }
    // Insert-or-replace adapter with the same columns and bind order as the insert-or-abort
    // adapter.
    this.__replaceAdapterOfCamItem = object : EntityInsertAdapter<CamItem>() {
      // INSERT OR REPLACE: when the new row collides with a stored one on a unique constraint,
      // SQLite deletes the stored row and inserts this one, so old values are lost rather than
      // merged. A dbId of 0 is bound as NULL through nullif and so cannot clash with any existing
      // dbId value.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `camItem` (`dbId`,`shuffleId`,`timeAddedToFavorites`,`id`,`city`,`state`,`country`,`description`,`title`,`camState`,`thumbNail`,`url`,`categories`,`latitude`,`longitude`,`inWatchlist`,`inFavorites`,`itemType`,`timelapseType`,`fullStateName`,`isTrendingOrFeatured`,`isArchive`,`archiveTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Must bind exactly as the insert-or-abort adapter does; if one bind routine changes without
      // the other, insertCamItem and insertAll would store the same CamItem differently.
      protected override fun bind(statement: SQLiteStatement, entity: CamItem) {
        // Example: when dbId is unique, a CamItem read back with dbId 7 and passed to
        // insertCamItem replaces stored row 7 instead of adding a second row.
        statement.bindLong(1, entity.dbId.toLong())
        statement.bindLong(2, entity.shuffleId.toLong())
        // Null fields bind NULL here too, so replacing a row with an object whose field is null
        // erases the stored value for that column.
        val _tmpTimeAddedToFavorites: String? = entity.timeAddedToFavorites
        if (_tmpTimeAddedToFavorites == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTimeAddedToFavorites)
        }
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpId)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCity)
        }
        val _tmpState: String? = entity.state
        if (_tmpState == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpState)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCountry)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        statement.bindLong(10, entity.camState.toLong())
        val _tmpThumbNail: String? = entity.thumbNail
        if (_tmpThumbNail == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpThumbNail)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpUrl)
        }
        val _tmpCategories: String? = entity.categories
        if (_tmpCategories == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCategories)
        }
        val _tmpLatitude: String? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLatitude)
        }
        val _tmpLongitude: String? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpLongitude)
        }
        // The flag columns 16, 17, 21 and 22 are bound exactly as for insertAll, so a row written
        // by either insert method reads back the same.
        statement.bindLong(16, entity.inWatchlist.toLong())
        statement.bindLong(17, entity.inFavorites.toLong())
        val _tmpItemType: String? = entity.itemType
        if (_tmpItemType == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpItemType)
        }
        val _tmpTimelapseType: String? = entity.timelapseType
        if (_tmpTimelapseType == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTimelapseType)
        }
        val _tmpFullStateName: String? = entity.fullStateName
        if (_tmpFullStateName == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpFullStateName)
        }
        val _tmp: Int = if (entity.isTrendingOrFeatured) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        val _tmp_1: Int = if (entity.isArchive) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        val _tmpArchiveTime: String? = entity.archiveTime
        if (_tmpArchiveTime == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpArchiveTime)
        }
      }
    }
    // Delete adapter: the WHERE clause needs only the dbId, so only that one value is bound.
    this.__deleteAdapterOfCamItem = object : EntityDeleteOrUpdateAdapter<CamItem>() {
      // A dbId that matches no row deletes nothing and raises no error; delete() discards the
      // adapter's row count, so a caller cannot tell the two cases apart.
      protected override fun createQuery(): String = "DELETE FROM `camItem` WHERE `dbId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CamItem) {
        // No nullif here: a CamItem whose dbId is still 0 looks for a row with dbId 0, which
        // neither insert adapter writes because both store 0 as NULL; such a delete removes a row
        // only if updateWatchlistOrder has set a dbId to 0.
        statement.bindLong(1, entity.dbId.toLong())
      }
    }
    // Update adapter: writes every column from the entity, so fields left at their defaults on the
    // passed object overwrite the stored values.
    this.__updateAdapterOfCamItem = object : EntityDeleteOrUpdateAdapter<CamItem>() {
      // Placeholders 1 to 23 set the columns in the same order as the insert adapters, and
      // placeholder 24 is the WHERE key. UPDATE OR ABORT makes a constraint failure throw and undo
      // this statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `camItem` SET `dbId` = ?,`shuffleId` = ?,`timeAddedToFavorites` = ?,`id` = ?,`city` = ?,`state` = ?,`country` = ?,`description` = ?,`title` = ?,`camState` = ?,`thumbNail` = ?,`url` = ?,`categories` = ?,`latitude` = ?,`longitude` = ?,`inWatchlist` = ?,`inFavorites` = ?,`itemType` = ?,`timelapseType` = ?,`fullStateName` = ?,`isTrendingOrFeatured` = ?,`isArchive` = ?,`archiveTime` = ? WHERE `dbId` = ?"

      // Binds the same 23 values as the insert adapters, then the key once more.
      protected override fun bind(statement: SQLiteStatement, entity: CamItem) {
        // dbId is written back onto itself: positions 1 and 24 carry the same value, so this
        // update never moves a row to a new dbId; updateWatchlistOrder is the method that changes
        // dbId.
        statement.bindLong(1, entity.dbId.toLong())
        statement.bindLong(2, entity.shuffleId.toLong())
        val _tmpTimeAddedToFavorites: String? = entity.timeAddedToFavorites
        if (_tmpTimeAddedToFavorites == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTimeAddedToFavorites)
        }
        // id is overwritten like every other column, so updateCamItem can change a row's id or
        // title while its dbId stays fixed.
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpId)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCity)
        }
        val _tmpState: String? = entity.state
        if (_tmpState == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpState)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCountry)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        statement.bindLong(10, entity.camState.toLong())
        val _tmpThumbNail: String? = entity.thumbNail
        if (_tmpThumbNail == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpThumbNail)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpUrl)
        }
        val _tmpCategories: String? = entity.categories
        if (_tmpCategories == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCategories)
        }
        val _tmpLatitude: String? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLatitude)
        }
        val _tmpLongitude: String? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpLongitude)
        }
        statement.bindLong(16, entity.inWatchlist.toLong())
        statement.bindLong(17, entity.inFavorites.toLong())
        val _tmpItemType: String? = entity.itemType
        if (_tmpItemType == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpItemType)
        }
        val _tmpTimelapseType: String? = entity.timelapseType
        if (_tmpTimelapseType == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTimelapseType)
        }
        val _tmpFullStateName: String? = entity.fullStateName
        if (_tmpFullStateName == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpFullStateName)
        }
        val _tmp: Int = if (entity.isTrendingOrFeatured) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        val _tmp_1: Int = if (entity.isArchive) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        // archiveTime is still position 23 in the SET list; the key comes after all SET values at
        // 24.
        val _tmpArchiveTime: String? = entity.archiveTime
        if (_tmpArchiveTime == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpArchiveTime)
        }
        // Example: a CamItem with dbId 12 binds 12 at positions 1 and 24, giving SET dbId = 12,
        // ... WHERE dbId = 12. If no row has dbId 12, nothing changes and no error is raised.
        statement.bindLong(24, entity.dbId.toLong())
      }
    }
  }

  /**
   * Removes the row whose dbId equals camItem.dbId. performBlocking(__db, false, true) marks the
   * block as a write and wraps it in a transaction, blocking the caller until the transaction
   * commits or the block throws.
   */
  public override fun delete(camItem: CamItem): Unit {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfCamItem.handle(_connection, camItem)
    }
  }

  /**
   * Despite the name, uses the replace adapter, so a stored row with the same key is overwritten
   * instead of causing an error, while a dbId of 0 always adds a new row.
   */
  public override fun insertCamItem(camItem: CamItem): Unit {
    // Runs inside a write transaction, so the replace's delete-then-insert is committed together
    // or not at all.
    performBlocking(__db, false, true) { _connection ->
      __replaceAdapterOfCamItem.insert(_connection, camItem)
    }
  }

  /**
   * Inserts every given CamItem with OR ABORT inside one transaction. If any item breaks a
   * constraint, the exception leaves the block, the transaction is not committed, and none of the
   * batch is stored. Calling it with no arguments inserts nothing.
   */
  public override fun insertAll(vararg camItems: CamItem): Unit {
    // The whole vararg array goes to the adapter, which binds and steps its one prepared INSERT
    // once per element, in array order.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfCamItem.insert(_connection, camItems)
    }
  }

  /**
   * Overwrites the row matching camItem.dbId with every field of camItem; when no row matches,
   * nothing is written and no error is raised.
   */
  public override fun updateCamItem(camItem: CamItem): Unit {
    // A value that breaks a constraint aborts the UPDATE, and the exception ends the transaction
    // without committing it.
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfCamItem.handle(_connection, camItem)
    }
  }

  /**
   * Deletes every row whose title equals the argument, not just one, so rows sharing a title all
   * go. In SQL, title = NULL is never true, so a null title deletes nothing.
   */
  public override fun deleteCamera(title: String?): Unit {
    // Each of the hand-written writes below runs its single statement as a write inside its own
    // transaction, one statement per call.
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM camItem where title = ?"
      // use closes the prepared statement when the block ends, also when step throws.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        // One step runs the DELETE to completion; it returns false because a DELETE yields no
        // rows, and that value is not needed.
        _stmt.step()
      }
    }
  }

  /**
   * Sets inWatchlist on every row with the given title. The value is stored as given, not limited
   * to 0 or 1, and a null title matches no row.
   */
  public override fun updateWatchlist(inWatchlist: Int, title: String?): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE camItem SET inWatchlist = ? where title = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Parameter 1 is the new value and parameter 2 the title, matching the order of the ?
        // marks in the SQL.
        _stmt.bindLong(_argIndex, inWatchlist.toLong())
        _argIndex = 2
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        // A single step executes the UPDATE; the number of changed rows is not reported, unlike in
        // updateFavoritesRx.
        _stmt.step()
      }
    }
  }

  /**
   * Writes a new dbId onto every row with the given title. CamItem objects loaded earlier still
   * hold the old dbId, so passing them to delete or updateCamItem, which both match on dbId, no
   * longer reaches the row; reload them first.
   */
  public override fun updateWatchlistOrder(dbId: Int, title: String?): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE camItem SET dbId = ? where title = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The new dbId is bound as given, with no nullif, so 0 is stored as 0 here.
        _stmt.bindLong(_argIndex, dbId.toLong())
        _argIndex = 2
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        _stmt.step()
      }
    }
  }

  /**
   * Sets inFavorites on every row with the given title; the blocking counterpart of
   * updateFavoritesRx, returning no count.
   */
  public override fun updateFavorites(inFavorites: Int, title: String?): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE camItem SET inFavorites = ? where title =?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The value is stored as passed; since the favorites queries filter on inFavorites = 1,
        // only 1 makes a row appear in them.
        _stmt.bindLong(_argIndex, inFavorites.toLong())
        _argIndex = 2
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        _stmt.step()
      }
    }
  }

  /**
   * Same UPDATE as updateFavorites, wrapped in a Single: nothing runs until it is subscribed, each
   * subscription runs the statement again, and the Single emits the number of rows changed or
   * signals the error if the statement throws.
   */
  public override fun updateFavoritesRx(inFavorites: Int, title: String?): Single<Int> {
    // createSingle(__db, false, true) gives the same write-inside-a-transaction setup as
    // performBlocking(__db, false, true), deferred until subscription.
    return createSingle(__db, false, true) { _connection ->
      val _sql: String = "UPDATE camItem SET inFavorites = ? where title =?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, inFavorites.toLong())
        _argIndex = 2
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        // step runs the UPDATE; the row count below has to be read after it, inside the same block
        // and on the same connection.
        _stmt.step()
        // Reads how many rows the UPDATE just stepped on this connection changed. Example: three
        // rows with that title give 3; a null or unknown title gives 0. Another write on this
        // connection in between would be counted instead.
        getTotalChangedRows(_connection)
      }
    }
  }

  /**
   * Keys on id instead of title, so cameras that share a title but not an id are updated
   * separately; a null id matches no row.
   */
  public override fun updateFavoritesById(inFavorites: Int, id: String?): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE camItem SET inFavorites = ? where id =?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, inFavorites.toLong())
        _argIndex = 2
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        _stmt.step()
      }
    }
  }

  /**
   * Sets timeAddedToFavorites on every row with the title and emits the number of rows changed.
   * Passing null clears the time, and the chronological favorites queries then sort that row ahead
   * of all rows with a time.
   */
  public override fun updateFavoritesTimeRx(timeAddedToFavorites: String?, title: String?):
      Single<Int> {
    // Same deferred write-in-transaction setup as updateFavoritesRx.
    return createSingle(__db, false, true) { _connection ->
      val _sql: String = "UPDATE camItem SET timeAddedToFavorites = ? WHERE title =?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // A null value binds SQL NULL, stored as an absent time rather than an empty string.
        if (timeAddedToFavorites == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, timeAddedToFavorites)
        }
        _argIndex = 2
        // title is the second parameter; a null title makes the call change no rows and emit 0.
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      }
    }
  }

  /**
   * Deletes every camItem row in one transaction; on an empty table it succeeds and changes
   * nothing.
   */
  public override fun deleteAll(): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM camItem"
      // There are no parameters to bind; the single step deletes all rows.
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Returns the raw inFavorites of the first row whose id matches, or 0 when none does. A caller
   * cannot tell those two apart, so 0 means either not a favorite or not stored. A null id always
   * yields 0, since id = NULL matches no row.
   */
  public override fun checkIfCamItemIsInFav(id: String?): Int {
    // CAMITEM and camItem name the same table, because SQLite compares table names without regard
    // to case.
    val _sql: String = "SELECT inFavorites From CAMITEM WHERE id = ?"
    // performBlocking(__db, true, false) marks the block read-only and runs it without a
    // transaction, blocking the caller until the value is read.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // bindNull keeps the statement's one parameter filled, but because = never matches NULL
        // the step then finds no row.
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        val _result: Int
        // Only the first row is read; if several rows share the id, which one comes first is not
        // defined, since the query has no ORDER BY.
        if (_stmt.step()) {
          // Column 0 is inFavorites, the only selected column; toInt keeps the low 32 bits of the
          // 64-bit value.
          _result = _stmt.getLong(0).toInt()
        } else {
          // No matching row gives 0, the same value a row that is not a favorite holds.
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Same lookup as checkIfCamItemIsInFav but reading inWatchlist, with the same 0-on-miss and
   * null-id rules.
   */
  public override fun checkIfCamItemIsInWatchlist(id: String?): Int {
    val _sql: String = "SELECT inWatchlist From CAMITEM WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        val _result: Int
        // Same first-row-only read, cut to Int.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          // No row gives 0, identical to a stored not-in-watchlist value.
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Loads every row as a fresh CamItem in one read-only pass; an empty table gives an empty list,
   * never null.
   */
  public override fun getAll(): List<CamItem> {
    // No ORDER BY, so rows come back in whatever order SQLite scans the table; loadCameraItems and
    // loadShuffledCamItems are the readers with a defined order.
    val _sql: String = "SELECT * FROM camItem"
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        // Rows are appended in the order step returns them.
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        // step moves to the next row and returns false after the last one, ending the loop; an
        // empty table ends it at once.
        while (_stmt.step()) {
          val _item: CamItem
          // A new CamItem per row, so list elements never share state.
          _item = CamItem()
          // Integer columns are read as 64-bit values and cut to Int; a value above Int.MAX_VALUE
          // wraps, e.g. 2147483648 becomes -2147483648.
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          // Each nullable text column is checked with isNull before getText, so a NULL becomes a
          // Kotlin null instead of being read as text.
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          // camState, inWatchlist, inFavorites, dbId and shuffleId are read without a null check
          // because the entity holds them as non-null Ints.
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          // Flags come back as Booleans from any non-zero value: 1 gives true, 0 gives false, and
          // a stored 2 or -1 also gives true.
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          // isArchive is assigned through setIsArchive rather than property syntax; every reader
          // in this class does the same.
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        // The list leaves performBlocking after the statement has been closed and holds no link to
        // the database.
        _result
      }
    }
  }

  /**
   * Lists only the dbId of every row, in table scan order. A NULL dbId appears as a null entry
   * rather than being skipped, so the list size equals the row count.
   */
  public override fun getAllDbId(): List<Int?> {
    val _sql: String = "SELECT dbId FROM camItem"
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<Int?> = mutableListOf<Int?>()
        // One Int? is added per row.
        while (_stmt.step()) {
          val _item: Int?
          if (_stmt.isNull(0)) {
            _item = null
          } else {
            // Non-null values are cut to Int like the entity readers do.
            _item = _stmt.getLong(0).toInt()
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns LiveData of all rows with inFavorites exactly 1, earliest time first. The query runs
   * off the caller's thread, first when the LiveData becomes active and again after writes to
   * camItem while it is observed; between changes, observers keep the last list.
   */
  public override fun getAllFavoritesInChronologicalOrder(): LiveData<List<CamItem>> {
    // timeAddedToFavorites is bound as text, so the ordering compares strings: a NULL time sorts
    // before all others, and values sort chronologically only if their text form does, e.g. '10'
    // sorts before '9'.
    val _sql: String = "SELECT * FROM camItem WHERE inFavorites = 1 ORDER BY timeAddedToFavorites"
    // Naming camItem as the watched table is what triggers the re-run; false runs the query
    // without wrapping it in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("camItem"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        // Row mapping identical to getAll.
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        // Each re-run returns a new list object, which LiveData passes on to its observers.
        _result
      }
    }
  }

  /**
   * LiveData of favorite rows (inFavorites = 1) whose camState is also 1, ordered by title. Rows
   * with another camState are left out here, unlike getAllFavoritesInChronologicalOrder, which
   * ignores camState.
   */
  public override fun getAllFavoriteCamsAlpha(): LiveData<List<CamItem>> {
    // ORDER BY title under SQLite's default binary collation puts uppercase before lowercase, e.g.
    // 'Zoo' before 'apple', and NULL titles first.
    val _sql: String = "SELECT * FROM camItem WHERE inFavorites = 1 AND camState = 1 ORDER BY title"
    // Re-run after changes to camItem while observed, as with the other LiveData readers.
    return __db.invalidationTracker.createLiveData(arrayOf("camItem"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Rx form of getAllFavoriteCamsAlpha with the same SQL: the Observable emits the list when
   * subscribed and a fresh list after each change to camItem, until it is disposed.
   */
  public override fun getAllFavoriteCamsAlphabeticallyRx(): Observable<List<CamItem>> {
    val _sql: String = "SELECT * FROM camItem WHERE inFavorites = 1 AND camState = 1 ORDER BY title"
    // false keeps the query outside a transaction; arrayOf("camItem") names the table whose
    // changes trigger a new emission.
    return createObservable(__db, false, arrayOf("camItem")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        // Row mapping identical to getAll; only the filter, order and delivery differ.
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        // Each emission is a new list built on this connection.
        _result
      }
    }
  }

  /**
   * Blocking snapshot of the same favorites query as getAllFavoritesInChronologicalOrder; it does
   * not follow later changes.
   */
  public override fun getFavoriteCamerasInChronologicalOrder(): List<CamItem> {
    val _sql: String = "SELECT * FROM camItem WHERE inFavorites = 1 ORDER BY timeAddedToFavorites"
    // Read-only and outside a transaction, like the other blocking readers.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        // Row mapping identical to getAll.
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Observable form of the chronological favorites query: emits on subscription and again after
   * each change to camItem.
   */
  public override fun getFavoriteCamerasInChronologicalOrderRx(): Observable<List<CamItem>> {
    val _sql: String = "SELECT * FROM camItem WHERE inFavorites = 1 ORDER BY timeAddedToFavorites"
    // false keeps the query outside a transaction; writes to camItem trigger a new emission.
    return createObservable(__db, false, arrayOf("camItem")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Blocking snapshot of favorite cameras with camState 1 in title order, the same filter and
   * order as getAllFavoriteCamsAlpha and getAllFavoriteCamsAlphabeticallyRx.
   */
  public override fun getAllFavoriteCamsAlphabetically(): List<CamItem> {
    val _sql: String = "SELECT * FROM camItem WHERE inFavorites = 1 AND camState = 1 ORDER BY title"
    // Read-only, outside a transaction, blocking until the list is complete.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Loads the rows whose id is in the given array. The SQL is built per call, because the number
   * of ? marks depends on the array size; the statement is then prepared and read like getAll.
   */
  public override fun loadAllByIds(ids: IntArray?): List<CamItem> {
    // The IN list length is known only at call time, so the SQL text is assembled here rather than
    // held as a constant.
    val _builder: StringBuilder = StringBuilder()
    _builder.append("SELECT * FROM camItem WHERE id IN (")
    // A null array still gets one placeholder so the SQL stays valid; it is bound to NULL below,
    // and id IN (NULL) matches no row, so the result is an empty list.
    val _inputSize: Int = if (ids == null) 1 else ids.size
    // Example: an array of size 3 gives SELECT * FROM camItem WHERE id IN (?,?,?); size 0 adds no
    // marks.
    appendPlaceholders(_builder, _inputSize)
    _builder.append(")")
    val _sql: String = _builder.toString()
    // Runs read-only without a transaction, like the other blocking readers.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (ids == null) {
          _stmt.bindNull(_argIndex)
        } else {
          // Each element is bound at the next position starting at 1: for [5, 9], 5 goes to ?1 and
          // 9 to ?2. A value repeated in the array still matches its row only once, since IN tests
          // membership.
          for (_item: Int in ids) {
            _stmt.bindLong(_argIndex, _item.toLong())
            _argIndex++
          }
        }
        // Columns are looked up after binding; the result columns are known as soon as the
        // statement is prepared, so the order of these two steps does not matter.
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        // Rows come back in scan order, not in the order of the ids argument.
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item_1: CamItem
          _item_1 = CamItem()
          _item_1.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item_1.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item_1.timeAddedToFavorites = null
          } else {
            _item_1.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item_1.id = null
          } else {
            _item_1.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item_1.city = null
          } else {
            _item_1.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item_1.state = null
          } else {
            _item_1.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item_1.country = null
          } else {
            _item_1.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item_1.description = null
          } else {
            _item_1.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item_1.title = null
          } else {
            _item_1.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item_1.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item_1.thumbNail = null
          } else {
            _item_1.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item_1.url = null
          } else {
            _item_1.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item_1.categories = null
          } else {
            _item_1.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item_1.latitude = null
          } else {
            _item_1.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item_1.longitude = null
          } else {
            _item_1.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item_1.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item_1.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item_1.itemType = null
          } else {
            _item_1.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item_1.timelapseType = null
          } else {
            _item_1.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item_1.fullStateName = null
          } else {
            _item_1.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item_1.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item_1.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item_1.archiveTime = null
          } else {
            _item_1.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          // Each matching row becomes one CamItem; a value in the array with no matching row
          // contributes nothing.
          _result.add(_item_1)
        }
        _result
      }
    }
  }

  /**
   * Returns the row with the given dbId as a CamItem, or null if there is none. Each column is
   * read into a local before the object is built, giving the same object the list readers would.
   */
  public override fun loadCamItemByDbId(dbId: Int): CamItem? {
    val _sql: String = "SELECT * FROM camItem WHERE dbId = ?"
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Bound as an integer; a dbId of 0 finds nothing unless updateWatchlistOrder gave some row
        // dbId 0, since both insert adapters store 0 as NULL.
        _stmt.bindLong(_argIndex, dbId.toLong())
        // Column indices are resolved before the single step, as in the list readers.
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        // Only one step is taken, so at most the first matching row is returned.
        val _result: CamItem?
        if (_stmt.step()) {
          val _tmpDbId: Int
          // Locals hold each column until all are read; the object is created only afterwards.
          _tmpDbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          val _tmpShuffleId: Int
          _tmpShuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          val _tmpTimeAddedToFavorites: String?
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _tmpTimeAddedToFavorites = null
          } else {
            _tmpTimeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpState: String?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            _tmpState = _stmt.getText(_columnIndexOfState)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpCamState: Int
          _tmpCamState = _stmt.getLong(_columnIndexOfCamState).toInt()
          val _tmpThumbNail: String?
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _tmpThumbNail = null
          } else {
            _tmpThumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCategories: String?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmpCategories = null
          } else {
            _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpInWatchlist: Int
          _tmpInWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          val _tmpInFavorites: Int
          _tmpInFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          val _tmpItemType: String?
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _tmpItemType = null
          } else {
            _tmpItemType = _stmt.getText(_columnIndexOfItemType)
          }
          val _tmpTimelapseType: String?
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _tmpTimelapseType = null
          } else {
            _tmpTimelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          val _tmpFullStateName: String?
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _tmpFullStateName = null
          } else {
            _tmpFullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmpIsTrendingOrFeatured: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          // Non-zero means true, so a stored 1 and a stored 5 both give true.
          _tmpIsTrendingOrFeatured = _tmp != 0
          val _tmpIsArchive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _tmpIsArchive = _tmp_1 != 0
          val _tmpArchiveTime: String?
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _tmpArchiveTime = null
          } else {
            _tmpArchiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          // CamItem is filled through its no-argument constructor and property setters, the same
          // way the list readers build their items.
          _result = CamItem()
          _result.dbId = _tmpDbId
          _result.shuffleId = _tmpShuffleId
          _result.timeAddedToFavorites = _tmpTimeAddedToFavorites
          _result.id = _tmpId
          _result.city = _tmpCity
          _result.state = _tmpState
          _result.country = _tmpCountry
          _result.description = _tmpDescription
          _result.title = _tmpTitle
          _result.camState = _tmpCamState
          _result.thumbNail = _tmpThumbNail
          _result.url = _tmpUrl
          _result.categories = _tmpCategories
          _result.latitude = _tmpLatitude
          _result.longitude = _tmpLongitude
          _result.inWatchlist = _tmpInWatchlist
          _result.inFavorites = _tmpInFavorites
          _result.itemType = _tmpItemType
          _result.timelapseType = _tmpTimelapseType
          _result.fullStateName = _tmpFullStateName
          _result.isTrendingOrFeatured = _tmpIsTrendingOrFeatured
          // isArchive again goes through setIsArchive.
          _result.setIsArchive(_tmpIsArchive)
          _result.archiveTime = _tmpArchiveTime
        } else {
          // No matching row gives null, not an empty CamItem.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * LiveData of every row with no ORDER BY; the same rows as getAll, delivered asynchronously and
   * re-queried after changes.
   */
  public override fun getAllCams(): LiveData<List<CamItem>> {
    val _sql: String = "SELECT * FROM camItem"
    // Watches camItem and re-queries after each change while the LiveData has observers.
    return __db.invalidationTracker.createLiveData(arrayOf("camItem"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * LiveData of every row ordered by id. id is bound as text, so ordering compares strings:
   * 'cam10' sorts before 'cam2', and rows with a NULL id come first.
   */
  public override fun loadAllCamItems(): LiveData<List<CamItem>> {
    val _sql: String = "SELECT * FROM camItem ORDER BY id"
    // As with the other LiveData readers, the query runs only while observed.
    return __db.invalidationTracker.createLiveData(arrayOf("camItem"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * LiveData of the single row with the given id. It delivers null when no row matches, and again
   * whenever camItem changes, so observers must handle null at any time.
   */
  public override fun loadCamItemById(id: String?): LiveData<CamItem?> {
    val _sql: String = "SELECT * FROM camItem WHERE id = ?"
    // Unlike the blocking lookups, this keeps tracking the row: deleting it later makes the
    // LiveData deliver null, and a later insert with that id delivers the new row.
    return __db.invalidationTracker.createLiveData(arrayOf("camItem"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // A null id binds NULL, and id = NULL matches no row, so the LiveData always holds null
        // for a null argument.
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        // If several rows share the id, only the first one stepped is delivered, and without an
        // ORDER BY which one that is is not fixed.
        val _result: CamItem?
        if (_stmt.step()) {
          val _tmpDbId: Int
          _tmpDbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          val _tmpShuffleId: Int
          _tmpShuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          val _tmpTimeAddedToFavorites: String?
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _tmpTimeAddedToFavorites = null
          } else {
            _tmpTimeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpState: String?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            _tmpState = _stmt.getText(_columnIndexOfState)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpCamState: Int
          _tmpCamState = _stmt.getLong(_columnIndexOfCamState).toInt()
          val _tmpThumbNail: String?
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _tmpThumbNail = null
          } else {
            _tmpThumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCategories: String?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmpCategories = null
          } else {
            _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpInWatchlist: Int
          _tmpInWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          val _tmpInFavorites: Int
          _tmpInFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          val _tmpItemType: String?
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _tmpItemType = null
          } else {
            _tmpItemType = _stmt.getText(_columnIndexOfItemType)
          }
          val _tmpTimelapseType: String?
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _tmpTimelapseType = null
          } else {
            _tmpTimelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          val _tmpFullStateName: String?
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _tmpFullStateName = null
          } else {
            _tmpFullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmpIsTrendingOrFeatured: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _tmpIsTrendingOrFeatured = _tmp != 0
          val _tmpIsArchive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _tmpIsArchive = _tmp_1 != 0
          val _tmpArchiveTime: String?
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _tmpArchiveTime = null
          } else {
            _tmpArchiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          // The CamItem is assembled from the locals only when a row was found.
          _result = CamItem()
          _result.dbId = _tmpDbId
          _result.shuffleId = _tmpShuffleId
          _result.timeAddedToFavorites = _tmpTimeAddedToFavorites
          _result.id = _tmpId
          _result.city = _tmpCity
          _result.state = _tmpState
          _result.country = _tmpCountry
          _result.description = _tmpDescription
          _result.title = _tmpTitle
          _result.camState = _tmpCamState
          _result.thumbNail = _tmpThumbNail
          _result.url = _tmpUrl
          _result.categories = _tmpCategories
          _result.latitude = _tmpLatitude
          _result.longitude = _tmpLongitude
          _result.inWatchlist = _tmpInWatchlist
          _result.inFavorites = _tmpInFavorites
          _result.itemType = _tmpItemType
          _result.timelapseType = _tmpTimelapseType
          _result.fullStateName = _tmpFullStateName
          _result.isTrendingOrFeatured = _tmpIsTrendingOrFeatured
          _result.setIsArchive(_tmpIsArchive)
          _result.archiveTime = _tmpArchiveTime
        } else {
          // No match delivers null to observers.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Blocking form of loadCamItemById with the same SQL and mapping, run once on the calling
   * thread; returns null when no row matches or the id is null.
   */
  public override fun loadCamItemByIdSync(id: String?): CamItem? {
    val _sql: String = "SELECT * FROM camItem WHERE id = ?"
    // Runs once, read-only, blocking the caller; unlike loadCamItemById it does not follow later
    // changes.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        // One step only; further rows with the same id are not read.
        val _result: CamItem?
        if (_stmt.step()) {
          val _tmpDbId: Int
          _tmpDbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          val _tmpShuffleId: Int
          _tmpShuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          val _tmpTimeAddedToFavorites: String?
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _tmpTimeAddedToFavorites = null
          } else {
            _tmpTimeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpState: String?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            _tmpState = _stmt.getText(_columnIndexOfState)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpCamState: Int
          _tmpCamState = _stmt.getLong(_columnIndexOfCamState).toInt()
          val _tmpThumbNail: String?
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _tmpThumbNail = null
          } else {
            _tmpThumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCategories: String?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmpCategories = null
          } else {
            _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpInWatchlist: Int
          _tmpInWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          val _tmpInFavorites: Int
          _tmpInFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          val _tmpItemType: String?
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _tmpItemType = null
          } else {
            _tmpItemType = _stmt.getText(_columnIndexOfItemType)
          }
          val _tmpTimelapseType: String?
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _tmpTimelapseType = null
          } else {
            _tmpTimelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          val _tmpFullStateName: String?
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _tmpFullStateName = null
          } else {
            _tmpFullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmpIsTrendingOrFeatured: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _tmpIsTrendingOrFeatured = _tmp != 0
          val _tmpIsArchive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _tmpIsArchive = _tmp_1 != 0
          val _tmpArchiveTime: String?
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _tmpArchiveTime = null
          } else {
            _tmpArchiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result = CamItem()
          _result.dbId = _tmpDbId
          _result.shuffleId = _tmpShuffleId
          _result.timeAddedToFavorites = _tmpTimeAddedToFavorites
          _result.id = _tmpId
          _result.city = _tmpCity
          _result.state = _tmpState
          _result.country = _tmpCountry
          _result.description = _tmpDescription
          _result.title = _tmpTitle
          _result.camState = _tmpCamState
          _result.thumbNail = _tmpThumbNail
          _result.url = _tmpUrl
          _result.categories = _tmpCategories
          _result.latitude = _tmpLatitude
          _result.longitude = _tmpLongitude
          _result.inWatchlist = _tmpInWatchlist
          _result.inFavorites = _tmpInFavorites
          _result.itemType = _tmpItemType
          _result.timelapseType = _tmpTimelapseType
          _result.fullStateName = _tmpFullStateName
          _result.isTrendingOrFeatured = _tmpIsTrendingOrFeatured
          _result.setIsArchive(_tmpIsArchive)
          _result.archiveTime = _tmpArchiveTime
        } else {
          // null on no match, the same result an absent id gives through loadCamItemById.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Returns the first row whose title equals the argument exactly, or null. When several rows
   * share the title, deleteCamera and the update-by-title methods act on all of them, while this
   * returns only the first one stepped.
   */
  public override fun loadCamItemByTite(title: String?): CamItem? {
    val _sql: String = "SELECT * FROM camItem where title= ?"
    // Read-only, no transaction, blocking.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // A null title binds NULL and so always gives null.
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        // Only the first row stepped is returned.
        val _result: CamItem?
        if (_stmt.step()) {
          val _tmpDbId: Int
          _tmpDbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          val _tmpShuffleId: Int
          _tmpShuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          val _tmpTimeAddedToFavorites: String?
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _tmpTimeAddedToFavorites = null
          } else {
            _tmpTimeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpState: String?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            _tmpState = _stmt.getText(_columnIndexOfState)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpCamState: Int
          _tmpCamState = _stmt.getLong(_columnIndexOfCamState).toInt()
          val _tmpThumbNail: String?
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _tmpThumbNail = null
          } else {
            _tmpThumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCategories: String?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmpCategories = null
          } else {
            _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpInWatchlist: Int
          _tmpInWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          val _tmpInFavorites: Int
          _tmpInFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          val _tmpItemType: String?
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _tmpItemType = null
          } else {
            _tmpItemType = _stmt.getText(_columnIndexOfItemType)
          }
          val _tmpTimelapseType: String?
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _tmpTimelapseType = null
          } else {
            _tmpTimelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          val _tmpFullStateName: String?
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _tmpFullStateName = null
          } else {
            _tmpFullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmpIsTrendingOrFeatured: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _tmpIsTrendingOrFeatured = _tmp != 0
          val _tmpIsArchive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _tmpIsArchive = _tmp_1 != 0
          val _tmpArchiveTime: String?
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _tmpArchiveTime = null
          } else {
            _tmpArchiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result = CamItem()
          _result.dbId = _tmpDbId
          _result.shuffleId = _tmpShuffleId
          _result.timeAddedToFavorites = _tmpTimeAddedToFavorites
          _result.id = _tmpId
          _result.city = _tmpCity
          _result.state = _tmpState
          _result.country = _tmpCountry
          _result.description = _tmpDescription
          _result.title = _tmpTitle
          _result.camState = _tmpCamState
          _result.thumbNail = _tmpThumbNail
          _result.url = _tmpUrl
          _result.categories = _tmpCategories
          _result.latitude = _tmpLatitude
          _result.longitude = _tmpLongitude
          _result.inWatchlist = _tmpInWatchlist
          _result.inFavorites = _tmpInFavorites
          _result.itemType = _tmpItemType
          _result.timelapseType = _tmpTimelapseType
          _result.fullStateName = _tmpFullStateName
          _result.isTrendingOrFeatured = _tmpIsTrendingOrFeatured
          _result.setIsArchive(_tmpIsArchive)
          _result.archiveTime = _tmpArchiveTime
        } else {
          // No row with this title gives null.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * LiveData of every row ordered by shuffleId ascending, an integer sort. Rows with equal
   * shuffleId come in no fixed order, so a stable order needs distinct shuffleId values.
   */
  public override fun loadShuffledCamItems(): LiveData<List<CamItem>> {
    val _sql: String = "SELECT * FROM camItem ORDER BY shuffleId"
    // Re-run after changes to camItem while observed; the shuffleId values stored by the insert
    // and update methods decide the order.
    return __db.invalidationTracker.createLiveData(arrayOf("camItem"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Blocking snapshot of every row ordered by id as text, the same order loadAllCamItems gives
   * through LiveData.
   */
  public override fun loadCameraItems(): List<CamItem> {
    val _sql: String = "SELECT * FROM camItem ORDER BY id"
    // Read-only snapshot; later writes are not reflected in the returned list.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDbId: Int = getColumnIndexOrThrow(_stmt, "dbId")
        val _columnIndexOfShuffleId: Int = getColumnIndexOrThrow(_stmt, "shuffleId")
        val _columnIndexOfTimeAddedToFavorites: Int = getColumnIndexOrThrow(_stmt,
            "timeAddedToFavorites")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCamState: Int = getColumnIndexOrThrow(_stmt, "camState")
        val _columnIndexOfThumbNail: Int = getColumnIndexOrThrow(_stmt, "thumbNail")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfInWatchlist: Int = getColumnIndexOrThrow(_stmt, "inWatchlist")
        val _columnIndexOfInFavorites: Int = getColumnIndexOrThrow(_stmt, "inFavorites")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTimelapseType: Int = getColumnIndexOrThrow(_stmt, "timelapseType")
        val _columnIndexOfFullStateName: Int = getColumnIndexOrThrow(_stmt, "fullStateName")
        val _columnIndexOfIsTrendingOrFeatured: Int = getColumnIndexOrThrow(_stmt,
            "isTrendingOrFeatured")
        val _columnIndexOfIsArchive: Int = getColumnIndexOrThrow(_stmt, "isArchive")
        val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
        val _result: MutableList<CamItem> = mutableListOf<CamItem>()
        while (_stmt.step()) {
          val _item: CamItem
          _item = CamItem()
          _item.dbId = _stmt.getLong(_columnIndexOfDbId).toInt()
          _item.shuffleId = _stmt.getLong(_columnIndexOfShuffleId).toInt()
          if (_stmt.isNull(_columnIndexOfTimeAddedToFavorites)) {
            _item.timeAddedToFavorites = null
          } else {
            _item.timeAddedToFavorites = _stmt.getText(_columnIndexOfTimeAddedToFavorites)
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null
          } else {
            _item.id = _stmt.getText(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfState)) {
            _item.state = null
          } else {
            _item.state = _stmt.getText(_columnIndexOfState)
          }
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _item.country = null
          } else {
            _item.country = _stmt.getText(_columnIndexOfCountry)
          }
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _item.description = null
          } else {
            _item.description = _stmt.getText(_columnIndexOfDescription)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.camState = _stmt.getLong(_columnIndexOfCamState).toInt()
          if (_stmt.isNull(_columnIndexOfThumbNail)) {
            _item.thumbNail = null
          } else {
            _item.thumbNail = _stmt.getText(_columnIndexOfThumbNail)
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl)
          }
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _item.categories = null
          } else {
            _item.categories = _stmt.getText(_columnIndexOfCategories)
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _item.latitude = null
          } else {
            _item.latitude = _stmt.getText(_columnIndexOfLatitude)
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _item.longitude = null
          } else {
            _item.longitude = _stmt.getText(_columnIndexOfLongitude)
          }
          _item.inWatchlist = _stmt.getLong(_columnIndexOfInWatchlist).toInt()
          _item.inFavorites = _stmt.getLong(_columnIndexOfInFavorites).toInt()
          if (_stmt.isNull(_columnIndexOfItemType)) {
            _item.itemType = null
          } else {
            _item.itemType = _stmt.getText(_columnIndexOfItemType)
          }
          if (_stmt.isNull(_columnIndexOfTimelapseType)) {
            _item.timelapseType = null
          } else {
            _item.timelapseType = _stmt.getText(_columnIndexOfTimelapseType)
          }
          if (_stmt.isNull(_columnIndexOfFullStateName)) {
            _item.fullStateName = null
          } else {
            _item.fullStateName = _stmt.getText(_columnIndexOfFullStateName)
          }
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsTrendingOrFeatured).toInt()
          _item.isTrendingOrFeatured = _tmp != 0
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsArchive).toInt()
          _item.setIsArchive(_tmp_1 != 0)
          if (_stmt.isNull(_columnIndexOfArchiveTime)) {
            _item.archiveTime = null
          } else {
            _item.archiveTime = _stmt.getText(_columnIndexOfArchiveTime)
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Declares the type converter classes this DAO needs.
   */
  public companion object {
    /**
     * The list is empty because every column maps directly to an Int, String or Boolean, none of
     * which needs a converter.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
