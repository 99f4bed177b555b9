/*
 * Room DAO for the CamItem table: reads return the whole table, favorite rows, or a single row by
 * cam_id, title or db_id, and writes insert, update or delete rows or set single columns. Plain
 * List, entity and int results run synchronously on the calling thread. LiveData and Observable
 * results re-emit whenever the table changes. Single results emit once with the count of rows the
 * UPDATE changed. Room generates the implementation and checks each SQL string against the CamItem
 * entity at build time.
 */
package com.cysatro.earthcamtv.memorymanagement.internaldatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cysatro.earthcamtv.browsecategories.CamItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface CamItemDao {
    @Query("SELECT * FROM CamItem")
    List<CamItem> getAll();

    @Query("SELECT * FROM CamItem")
    LiveData<List<CamItem>> getAllCams();

    @Query("SELECT * FROM camItem where favorite='true' ORDER BY location ASC")
    List<CamItem> getAllFavoriteCamsAlphabetically();

    @Query("SELECT * FROM camItem where favorite='true' ORDER BY title ASC")
    LiveData<List<CamItem>> getAllFavoriteCamsAlpha();

    /**
     * Room expands :camIds into one bound placeholder per array element.
     */
    @Query("SELECT * FROM CamItem where cam_id IN (:camIds)")
    List<CamItem> loadAllByIds(int[] camIds);

    @Query("SELECT * FROM CamItem ORDER BY created_date ASC")
    LiveData<List<CamItem>> getAllFavoritesInChronologicalOrder();

    @Query("SELECT * FROM CamItem ORDER BY created_date ASC")
    List<CamItem> loadCameraItems();

    /**
     * RANDOM() is evaluated again on every re-query, so each emission after a table change arrives
     * in a new order.
     */
    @Query("SELECT * FROM CamItem ORDER BY RANDOM()")
    LiveData<List<CamItem>> loadShuffledCamItems();

    /**
     * Default conflict strategy is ABORT; a duplicate primary key throws, and the generated
     * transaction rolls back the whole varargs batch.
     */
    @Insert
    void insertAll(CamItem... camItems);

    @Insert
    void insertCamItem(CamItem camItem);

    /**
     * Rows are matched by the entity's primary key only; no match deletes nothing.
     */
    @Delete
    void delete(CamItem camItem);

    @Update
    void updateCamItem(CamItem camItem);

    @Query("UPDATE CamItem SET favorite = :favorite WHERE cam_id = :id")
    void updateFavorites(int favorite, String id);

    @Query("UPDATE CamItem SET favorite = :favorite WHERE cam_id = :id")
    void updateFavoritesById(int favorite, String id);

    /**
     * Writes the :id argument into the favorite column of every row with that title.
     */
    @Query("UPDATE CamItem SET favorite = :id WHERE title = :title")
    void updateWatchlist(int id, String title);

    @Query("UPDATE CamItem SET watchlistorder = :watchlist WHERE title = :title")
    void updateWatchlistOrder(int watchlist, String title);

    /**
     * Returns null when no row matches, or the first row if several share the cam_id.
     */
    @Query("SELECT * FROM CamItem WHERE cam_id = :id")
    CamItem loadCamItemByIdSync(String id);

    @Query("SELECT * FROM CamItem WHERE title = :title")
    CamItem loadCamItemByTite(String title);

    @Query("SELECT * FROM CamItem WHERE db_id = :dbId")
    CamItem loadCamItemByDbId(int dbId);

    @Query("SELECT * FROM CamItem WHERE cam_id = :id")
    LiveData<CamItem> loadCamItemById(String id);

    @Query("SELECT db_id FROM camItem")
    List<Integer> getAllDbId();

    @Query("SELECT * FROM CamItem ORDER BY created_date ASC")
    Observable<List<CamItem>> getFavoriteCamerasInChronologicalOrderRx();

    @Query("SELECT * FROM camItem where favorite='true' ORDER BY location ASC")
    Observable<List<CamItem>> getAllFavoriteCamsAlphabeticallyRx();


    @Query("SELECT * FROM CamItem ORDER BY created_date ASC")
    LiveData<List<CamItem>> loadAllCamItems();

    @Query("SELECT * FROM CamItem ORDER BY created_date ASC")
    List<CamItem> getFavoriteCamerasInChronologicalOrder();

    /**
     * Counts rows with this cam_id whatever their favorite value.
     */
    @Query("SELECT COUNT(*) FROM CamItem WHERE cam_id = :id")
    int checkIfCamItemIsInFav(String id);

    /**
     * Emits 0 when no row has this cam_id.
     */
    @Query("UPDATE CamItem SET favorite = :favorite WHERE cam_id = :id")
    Single<Integer> updateFavoritesRx(int favorite, String id);

    @Query("UPDATE CamItem SET last_modified_time = :time WHERE cam_id = :id")
    Single<Integer> updateFavoritesTimeRx(String id, String time);

    @Query("SELECT COUNT(*) FROM CamItem WHERE cam_id = :id AND favorite = 1")
    int checkIfCamItemIsInWatchlist(String id);

    @Query("DELETE FROM camitem where cam_id = :cameraId")
    void deleteCamera(String cameraId);

    /**
     * Observers of the LiveData and Observable queries then receive empty lists.
     */
    @Query("DELETE FROM camitem")
    void deleteAll();
}
