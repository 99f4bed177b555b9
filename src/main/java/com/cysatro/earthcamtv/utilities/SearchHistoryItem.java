package com.cysatro.earthcamtv.utilities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One searched camera: its id and when it was last picked from the search results.
 */
@Entity(tableName = "search_history")
public class SearchHistoryItem {

    @NonNull
    @PrimaryKey
    private String id;

    private long timestamp;

    public SearchHistoryItem(@NonNull String id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
