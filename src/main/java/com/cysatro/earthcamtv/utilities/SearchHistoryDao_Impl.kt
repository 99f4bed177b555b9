/*
 * Room's implementation of SearchHistoryDao over the database passed in. Inserts go through a
 * prepared insert adapter wrapped in a Completable. The history query runs inside a Maybe that
 * collects one id per row. Each operation runs when its Rx result is subscribed.
 */
package com.cysatro.earthcamtv.utilities

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createCompletable
import androidx.room.rxjava3.createMaybe
import androidx.sqlite.SQLiteStatement

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

import kotlin.reflect.KClass

@Suppress("unchecked_cast", "DEPRECATION", "REDUNDANT_PROJECTION")
class SearchHistoryDao_Impl(
  __db: RoomDatabase,
) : SearchHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSearchHistoryItem: EntityInsertAdapter<SearchHistoryItem>

  init {
    this.__db = __db
    this.__insertAdapterOfSearchHistoryItem = object : EntityInsertAdapter<SearchHistoryItem>() {
      // OR REPLACE: a row with the same id is removed and this one, with its new timestamp, takes
      // its place.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `search_history` (`id`,`timestamp`) VALUES (?,?)"

      // The bind positions 1 and 2 match the two placeholders in createQuery: id first, then
      // timestamp.
      protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryItem) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.timestamp)
      }
    }
  }

  /**
   * The adapter writes the single row on the connection Room hands to the block.
   */
  public override fun insert(searchHistoryItem: SearchHistoryItem): Completable =
      createCompletable(__db, false, true) { _connection ->
    __insertAdapterOfSearchHistoryItem.insert(_connection, searchHistoryItem)
  }

  /**
   * Emits the ids newest first; an empty table emits an empty list.
   */
  public override fun getSearchHistory(): Maybe<List<String>> {
    val _sql: String = "SELECT id FROM search_history ORDER BY timestamp DESC"
    return createMaybe(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<String> = mutableListOf<String>()
        // step() moves to the next row and returns false after the last one, ending the loop.
        while (_stmt.step()) {
          val _item: String
          // Column 0 is id, the only selected column.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * The DAO uses no type converters, so the list is empty.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
