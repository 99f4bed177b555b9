package com.cysatro.earthcamtv.memorymanagement.internaldatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.utilities.SearchHistoryDao;
import com.cysatro.earthcamtv.utilities.SearchHistoryItem;

/**
 * The app's Room database: favourite and watchlist cameras, and the search history. One instance
 * per process, built on first use; Room finds the generated AppDataBase_Impl beside this class.
 */
@Database(entities = {CamItem.class, SearchHistoryItem.class}, version = 12)
public abstract class AppDataBase extends RoomDatabase {

    private static final String DATABASE_NAME = "camitems";

    private static volatile AppDataBase instance;

    public abstract CamItemDao camItemDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public static AppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDataBase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
