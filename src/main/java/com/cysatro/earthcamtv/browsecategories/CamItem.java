/*
 * Describes one camera in three forms that share the same fields. Gson fills the annotated fields
 * from the API; the unannotated ones (shuffleId, timeAddedToFavorites, the watchlist and
 * favourites flags, the trending, archive and archive-time values) have no SerializedName, so Gson
 * matches them by field name if they appear at all, and app code sets them otherwise. Room stores
 * every field in the camItem table, with dbId as its generated key. The Parcel constructor and
 * writeToParcel move all 23 values in one fixed order. The two comparators sort favourites by
 * title or by time added.
 */
package com.cysatro.earthcamtv.browsecategories;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * One camera card: parsed from the categories API, stored in the camItem table (favourites and
 * watchlist) and handed between screens as a Parcelable. Field order is the table's column order.
 */
@Entity
public class CamItem implements Parcelable {

    /**
     * Room assigns a new key on insert while this is 0, counting upward, so a smaller dbId means
     * an earlier insert; BrowseFragment orders the watchlist by it when shuffle is off.
     */
    @PrimaryKey(autoGenerate = true)
    private int dbId;

    /**
     * The watchlist sort key when shuffle is on; BrowseFragment sorts it ascending.
     */
    private int shuffleId;

    /**
     * Kept as text and compared as text by CamItemFavoriteTimeAdded.
     */
    private String timeAddedToFavorites;

    @SerializedName("id")
    private String id;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    @SerializedName("cam_state")
    private int camState;

    @SerializedName("thumbnail")
    private String thumbNail;

    @SerializedName("url")
    private String url;

    @SerializedName("categories")
    private String categories;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * 1 marks a camera on the watchlist; BrowseFragment compares it with 1 exactly.
     */
    private int inWatchlist;

    /**
     * 1 marks a favourite, tested the same way as inWatchlist.
     */
    private int inFavorites;

    @SerializedName("item_type")
    private String itemType;

    @SerializedName("timelapse_type")
    private String timelapseType;

    @SerializedName("state_full")
    private String fullStateName;

    /**
     * Never parcelled as a boolean: both flags travel as one byte each.
     */
    private boolean isTrendingOrFeatured;

    private boolean isArchive;

    private String archiveTime;

    public CamItem() {
    }

    /**
     * Each read must match writeToParcel's write at the same position (ints, strings, then two
     * bytes and a string); inserting a field means adding it at the same place on both sides.
     */
    protected CamItem(Parcel in) {
        dbId = in.readInt();
        shuffleId = in.readInt();
        timeAddedToFavorites = in.readString();
        id = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        description = in.readString();
        title = in.readString();
        camState = in.readInt();
        thumbNail = in.readString();
        url = in.readString();
        categories = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        inWatchlist = in.readInt();
        inFavorites = in.readInt();
        itemType = in.readString();
        timelapseType = in.readString();
        fullStateName = in.readString();
        // A byte of 0 reads as false and any other value as true; writeToParcel writes only 0 or
        // 1.
        isTrendingOrFeatured = in.readByte() != 0;
        isArchive = in.readByte() != 0;
        archiveTime = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild CamItems from a Parcel and to size arrays of them.
     */
    public static final Creator<CamItem> CREATOR = new Creator<CamItem>() {
        @Override
        public CamItem createFromParcel(Parcel in) {
            return new CamItem(in);
        }

        @Override
        public CamItem[] newArray(int size) {
            return new CamItem[size];
        }
    };

    /**
     * Favourites by title, A to Z, as the alphabetical favourites query orders them.
     */
    public static final Comparator<CamItem> CamItemNameComparator = new Comparator<CamItem>() {
        @Override
        public int compare(CamItem first, CamItem second) {
            // Case is ignored, so "beach" and "Beach" compare equal; both titles must be non-null,
            // or compareToIgnoreCase throws.
            return first.getTitle().compareToIgnoreCase(second.getTitle());
        }
    };

    /**
     * Favourites in the order they were added; the times are millisecond strings of equal length,
     * so text order is time order, as in the chronological favourites query.
     */
    public static final Comparator<CamItem> CamItemFavoriteTimeAdded = new Comparator<CamItem>() {
        @Override
        public int compare(CamItem first, CamItem second) {
            // Both times must be non-null; the comparison is plain string order.
            return first.getTimeAddedToFavorites().compareTo(second.getTimeAddedToFavorites());
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor field for field.
        dest.writeInt(dbId);
        dest.writeInt(shuffleId);
        dest.writeString(timeAddedToFavorites);
        dest.writeString(id);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeInt(camState);
        dest.writeString(thumbNail);
        dest.writeString(url);
        dest.writeString(categories);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeInt(inWatchlist);
        dest.writeInt(inFavorites);
        dest.writeString(itemType);
        dest.writeString(timelapseType);
        dest.writeString(fullStateName);
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isTrendingOrFeatured ? 1 : 0));
        dest.writeByte((byte) (isArchive ? 1 : 0));
        dest.writeString(archiveTime);
    }

    /**
     * Room and the watchlist sort read the generated key through this getter.
     */
    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    /**
     * Read by the watchlist sort when shuffle is on.
     */
    public int getShuffleId() {
        return shuffleId;
    }

    public void setShuffleId(int shuffleId) {
        this.shuffleId = shuffleId;
    }

    /**
     * Read by CamItemFavoriteTimeAdded; a null value breaks that sort.
     */
    public String getTimeAddedToFavorites() {
        return timeAddedToFavorites;
    }

    public void setTimeAddedToFavorites(String timeAddedToFavorites) {
        this.timeAddedToFavorites = timeAddedToFavorites;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCamState() {
        return camState;
    }

    public void setCamState(int camState) {
        this.camState = camState;
    }

    public String getThumbNail() {
        return thumbNail;
    }

    public void setThumbNail(String thumbNail) {
        this.thumbNail = thumbNail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 0 or 1 as stored in Room; BrowseFragment tests for 1.
     */
    public int getInWatchlist() {
        return inWatchlist;
    }

    public void setInWatchlist(int inWatchlist) {
        this.inWatchlist = inWatchlist;
    }

    /**
     * Same 0/1 convention as getInWatchlist.
     */
    public int getInFavorites() {
        return inFavorites;
    }

    public void setInFavorites(int inFavorites) {
        this.inFavorites = inFavorites;
    }

    /**
     * BrowseFragment compares this with "cc8_cam" to pull CC8 cameras into their own row.
     */
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTimelapseType() {
        return timelapseType;
    }

    public void setTimelapseType(String timelapseType) {
        this.timelapseType = timelapseType;
    }

    public String getFullStateName() {
        return fullStateName;
    }

    public void setFullStateName(String fullStateName) {
        this.fullStateName = fullStateName;
    }

    public boolean isTrendingOrFeatured() {
        return isTrendingOrFeatured;
    }

    public void setTrendingOrFeatured(boolean trendingOrFeatured) {
        isTrendingOrFeatured = trendingOrFeatured;
    }

    public boolean isArchive() {
        return isArchive;
    }

    /**
     * Sets the isArchive field; isArchive() reads it back.
     */
    public void setIsArchive(boolean isArchive) {
        this.isArchive = isArchive;
    }

    public String getArchiveTime() {
        return archiveTime;
    }

    public void setArchiveTime(String archiveTime) {
        this.archiveTime = archiveTime;
    }
}
