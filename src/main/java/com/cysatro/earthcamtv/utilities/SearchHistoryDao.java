package com.cysatro.earthcamtv.utilities;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

/**
 * Room generates this DAO. Picking a camera again replaces its row, so it moves to the top.
 */
@Dao
public interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(SearchHistoryItem searchHistoryItem);

    /**
     * The ids of searched cameras, newest first.
     */
    @Query("SELECT id FROM search_history ORDER BY timestamp DESC")
    Maybe<List<String>> getSearchHistory();
}
