/*
 * Wraps CamItem DAO calls so that writes are handed to the app's disk I/O executor and the caller
 * gets no completion signal. The two Rx methods instead return the DAO's Single, and nothing runs
 * until the caller subscribes. Most single-field updates find the row by title. The shuffle pair
 * rewrites shuffle ids row by row: shuffle gives watchlist cams a permuted id, and unshuffle
 * restores every cam's shuffle id to its own database id.
 */
package com.cysatro.earthcamtv.browsecategories

import android.annotation.SuppressLint
import com.cysatro.earthcamtv.AppExecutors
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import io.reactivex.rxjava3.core.Single

object DatabaseUtil {

    @JvmStatic
    fun deleteCameItem(camItem: CamItem, dataBase: AppDataBase) {
        // The row is deleted by title, not by database id.
        AppExecutors.getInstance().diskIO
            .execute(Runnable { dataBase.camItemDao().deleteCamera(camItem.getTitle()) })
    }

    @JvmStatic
    fun insertCamItem(camItem: CamItem?, dataBase: AppDataBase) {
        AppExecutors.getInstance()
            .diskIO
            .execute(Runnable { dataBase.camItemDao()
                .insertCamItem(camItem) })
    }

    @JvmStatic
    fun updateCamItem(camItem: CamItem?, dataBase: AppDataBase) {
        AppExecutors.getInstance()
            .diskIO
            .execute(Runnable { dataBase.camItemDao()
                .updateCamItem(camItem) })
    }

    @JvmStatic
    fun updateCamItemByFavorite(camItem: CamItem, dataBase: AppDataBase ) {
        AppExecutors.getInstance().diskIO.execute {
            dataBase.camItemDao().updateCamItem(camItem)
        }
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun updateCamItemByFavoriteRx(camItem: CamItem, dataBase: AppDataBase) : Single<Int> {
        // The Single emits the DAO's Int result once subscribed; the favorites flag is matched to
        // the row by title.
        return dataBase.camItemDao().updateFavoritesRx(camItem.getInFavorites(), camItem.getTitle())
    }
    @JvmStatic
    @SuppressLint("CheckResult")
    fun updateCamItemByTimeAddedToFavoritesRx(camItem: CamItem, dataBase: AppDataBase) : Single<Int> {
        return dataBase.camItemDao().updateFavoritesTimeRx(camItem.getTimeAddedToFavorites(), camItem.getTitle())
    }

    @JvmStatic
    fun updateCamItemByWatchList(camItem: CamItem, dataBase: AppDataBase ) {
        AppExecutors.getInstance().diskIO.execute {
            dataBase.camItemDao().updateWatchlist(camItem.getInWatchlist(), camItem.getTitle())
        }
    }

    fun shuffleWatchlist(dataBase: AppDataBase){
        AppExecutors.getInstance().diskIO.execute {
            val idList:List<Int> = dataBase.camItemDao().getAllDbId()
            val tempList = idList.shuffled()
            val preTotalList = idList
            if (preTotalList?.size!! > 0) {
                // The cam at position i gets tempList[i] as its shuffle id. For example, ids
                // [1,2,3] shuffled to [3,1,2] give cam 1 shuffle id 3. Ids of cams outside the
                // watchlist still take part in the permutation.
                for (i in tempList.indices) {
                    val currentId: Int = preTotalList[i]
                    val camItem = dataBase.camItemDao().loadCamItemByDbId(currentId)
                    // only cams in the watchlist get a shuffled position
                    if(camItem.getInWatchlist() == 1) {
                        camItem.setShuffleId(tempList[i])
                        dataBase.camItemDao().updateCamItem(camItem)
                    }
                }

            }
        }
    }

    fun unShuffleWatchlist(dataBase: AppDataBase){
        AppExecutors.getInstance().diskIO.execute {
            val tempList = dataBase.camItemDao().getAllDbId()
            if (tempList != null) {
                if (tempList.size > 0) {
                    // Unlike shuffling, this touches every row, not only watchlist cams, setting
                    // each shuffle id back to the row's own id.
                    for (i in tempList.indices) {
                        val currentId: Int = tempList[i]
                        val camItem = dataBase.camItemDao().loadCamItemByDbId(currentId)
                        camItem.setShuffleId(tempList[i])
                        dataBase.camItemDao().updateCamItem(camItem)
                    }

                }
            }
        }
    }

    fun updateCamItemByWatchlistOrder(camItem: CamItem, dataBase: AppDataBase, newDbId:Int ) {
        AppExecutors.getInstance().diskIO.execute {
            // The cam found by title is given newDbId, which sets its place in the watchlist
            // order.
            dataBase.camItemDao().updateWatchlistOrder(newDbId, camItem.getTitle() )
        }
    }

}
