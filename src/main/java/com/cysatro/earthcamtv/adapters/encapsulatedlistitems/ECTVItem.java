/*
 * Models one playlist entry from the API: Gson fills the annotated fields from JSON keys, and the
 * class implements Parcelable so an entry can be passed between Android components. The Parcel
 * constructor and writeToParcel walk the fields in one shared order, writing booleans as single
 * bytes, so any field added or moved must change both methods at the same point. Getters return
 * fields as stored, except getDescription, which passes the text through Util.fixString.
 * Subclasses may override getTitle to supply their own title.
 */
package com.cysatro.earthcamtv.adapters.encapsulatedlistitems;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysatro.earthcamtv.utilities.Util;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents a single playlist item of the CysaTro API.
 */
public class ECTVItem implements Parcelable {

    /**
     * Key identifying the item; it is also the only value set by the one-argument constructor.
     */
    @SerializedName("item_id")
    private String itemId;

    @SerializedName("routing_name")
    private String routingName;

    @SerializedName("item_type")
    private String itemType;

    @SerializedName("title")
    private String title;

    /**
     * Stored as an int straight from the JSON cam_state value; no range is checked here.
     */
    @SerializedName("cam_state")
    private int camState;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("url")
    private String url;

    @SerializedName("description")
    private String description;

    @SerializedName("item_duration")
    private int itemDuration;

    @SerializedName("metar")
    private String metar;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("stream")
    private String stream;

    /**
     * Parsed from a JSON boolean and parcelled as a byte, 1 for true and 0 for false.
     */
    @SerializedName("cdn_status")
    private boolean cdnStatus;

    @SerializedName("stream_cdn")
    private String streamCDN;

    @SerializedName("backup_clip")
    private String backupClip;

    @SerializedName("offline_image")
    private String offlineImage;

    /**
     * Counts parsed as ints from JSON and carried through the Parcel as 4-byte ints.
     */
    @SerializedName("views")
    private int views;

    @SerializedName("likes")
    private int likes;

    @SerializedName("hofid")
    private String hofid;

    @SerializedName("hofpath")
    private String hofpath;

    private boolean featured = false;
    private boolean trending = false;

    /**
     * Ints rather than booleans, starting at 0; like featured they have no annotation, so Gson
     * matches them by field name.
     */
    private int inFavorite = 0;
    private int inWatchlist = 0;

    @SerializedName("thumbnail_max")
    private String thumbnailMax;

    /**
     * The JSON key contains a hyphen, which a Java field name cannot, so the annotation supplies
     * it.
     */
    @SerializedName("timelapse-date")
    private String timelapseDate;

    @SerializedName("camera_id")
    private String cameraId;

    @SerializedName("timestamp")
    private String timeStamp;

    @SerializedName("title-short")
    private String titleShort;

    @SerializedName("timelapse_type")
    private String timelapseType;

    @SerializedName("stream_overlay")
    private String streamOverlay;

    @SerializedName("disable_logo")
    private String disableLogo;

    @SerializedName("disable_text_overlays")
    private String disableTexts;

    @SerializedName("state_full")
    private String stateFull;

    @SerializedName("archive_id")
    private String archiveId;

    @SerializedName("archive_thumb_base")
    private String archiveThumbnailBase;

    @SerializedName("thumbnail_hd")
    private String thumbnailHd;

    @SerializedName("archives_enabled")
    private boolean isArchivesFeatureEnabled;


    /**
     * Starts as an empty string rather than null for objects built by Gson or the no-argument
     * constructor; unpacking from a Parcel replaces it with whatever was written, null included.
     */
    private String timeAddedToFavorites = "";


    /**
     * Lets Android rebuild an item from a Parcel and allocate typed arrays; it always creates a
     * plain ECTVItem, never a subclass.
     */
    public static final Parcelable.Creator<ECTVItem> CREATOR = new Parcelable.Creator<ECTVItem>() {
        public ECTVItem createFromParcel(Parcel in) {
            return new ECTVItem(in);
        }

        public ECTVItem[] newArray(int size) {
            return new ECTVItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, since a Parcel has no field
     * names; one read out of step shifts every later value. Field initializers run first, but
     * every read below overwrites them.
     */
    protected ECTVItem(Parcel in) {
        itemId = in.readString();
        routingName = in.readString();
        itemType =in.readString();
        title = in.readString();
        camState = in.readInt();
        thumbnail = in.readString();
        url = in.readString();
        description = in.readString();
        itemDuration =in.readInt();
        metar = in.readString();
        latitude = in.readString();
        longitude= in.readString();
        state = in.readString();
        stateFull = in.readString();
        country = in.readString();
        city = in.readString();
        timezone = in.readString();
        stream = in.readString();
        // Any nonzero byte counts as true; writeToParcel only writes 1 or 0.
        cdnStatus = in.readByte() != 0;
        streamCDN = in.readString();
        backupClip = in.readString();
        offlineImage = in.readString();
        views = in.readInt();
        likes = in.readInt();
        hofid = in.readString();
        hofpath = in.readString();
        // Featured then trending, each one byte, matching the two writeByte calls.
        featured = in.readByte() != 0;
        trending = in.readByte() != 0;
        inFavorite = in.readInt();
        inWatchlist = in.readInt();
        thumbnailMax = in.readString();
        timelapseDate = in.readString();
        cameraId = in.readString();
        timeStamp = in.readString();
        titleShort = in.readString();
        timelapseType = in.readString();
        streamOverlay = in.readString();
        // Reads the inFavorite and inWatchlist pair a second time, because writeToParcel writes it
        // twice; this second value is the one that ends up stored.
        inFavorite = in.readInt();
        inWatchlist = in.readInt();
        disableLogo = in.readString();
        disableTexts = in.readString();
        // Read back from the Parcel, so the empty-string default can become null if null was
        // written.
        timeAddedToFavorites = in.readString();
        archiveId = in.readString();
        archiveThumbnailBase = in.readString();
        thumbnailHd = in.readString();
        // Last value in the stream; a new field must be appended after it on both sides.
        isArchivesFeatureEnabled = in.readByte() != 0;

    }

    /*
     * Default constructor
     */
    public ECTVItem() {

    }

    /**
     * Builds an item holding only its id; every other field keeps its default: null, 0, false, or
     * an empty string for timeAddedToFavorites.
     */
    public ECTVItem(String itemId) {
        this.itemId = itemId;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getArchiveThumbnailBase() {
        return archiveThumbnailBase;
    }

    public String getBackupClip() {
        return backupClip;
    }

    public int getCamState() {
        return camState;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the description after Util.fixString; use getRawDescription for the text exactly as
     * received.
     */
    public String getDescription() {
        return Util.fixString(description);
    }

    public String getDisableLogo() {
        return disableLogo;
    }

    public String getDisableTexts() {
        return disableTexts;
    }

    public String getHofid() {
        return hofid;
    }

    public String getHofpath() {
        return hofpath;
    }

    public int getInFavorite() {
        return inFavorite;
    }

    public int getInWatchlist() {
        return inWatchlist;
    }

    /**
     * Returns the flag set by setFeatured, false by default.
     */
    public boolean getIsFeatured() {
        return featured;
    }

    public boolean getIsTrending() {
        return trending;
    }

    public int getItemDuration() {
        return itemDuration;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLikes() {
        return likes;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMetar() {
        return metar;
    }

    public String getOfflineImage() {
        return offlineImage;
    }

    /**
     * Unprocessed description, as set by Gson, the Parcel or setDescription.
     */
    public String getRawDescription() { return description; }

    public String getRoutingName() {
        return routingName;
    }

    public String getState() {
        return state;
    }

    public String getStateFull() {
        return stateFull;
    }

    public String getStream() {
        return stream;
    }

    public String getStreamCDN() {
        return streamCDN;
    }

    public String getStreamOverlay() {
        return streamOverlay;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailHd() {
        return thumbnailHd;
    }

    public String getThumbnailMax() {
        return thumbnailMax;
    }

    public String getTimeAddedToFavorites() {
        return timeAddedToFavorites;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTimelapseDate() {
        return timelapseDate;
    }

    public String getTimelapseType() {
        return timelapseType;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * ECTVAllAccessItem and ECTVCategoriesItem override this to return their own title field, so
     * the value here is not used for them.
     */
    public String getTitle() {
        return title;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public String getUrl() {
        return url;
    }

    public int getViews() {
        return views;
    }

    /**
     * True only when the JSON archives_enabled value was true or setArchivesFeatureEnabled set it.
     */
    public boolean isArchivesFeatureEnabled() {
        return isArchivesFeatureEnabled;
    }

    public boolean isCdnStatus() {
        return cdnStatus;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setArchiveThumbnailBase(String archiveThumbnailBase) {
        this.archiveThumbnailBase = archiveThumbnailBase;
    }

    public void setArchivesFeatureEnabled(boolean archivesEnabled) {
        isArchivesFeatureEnabled = archivesEnabled;
    }

    public void setBackupClip(String backupClip) {
        this.backupClip = backupClip;
    }

    public void setCamState(int camState) {
        this.camState = camState;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCdnStatus(boolean cdnStatus) {
        this.cdnStatus = cdnStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores the text as given; getDescription applies Util.fixString on each read.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisableLogo(String disableLogo) {
        this.disableLogo = disableLogo;
    }

    public void setDisableTexts(String disableTexts) {
        this.disableTexts = disableTexts;
    }

    public void setFeatured(boolean isFeatured) {
        featured = isFeatured;
    }

    public void setHofid(String hofid) {
        this.hofid = hofid;
    }

    public void setHofpath(String hofpath) {
        this.hofpath = hofpath;
    }

    /**
     * Accepts any int; no check ties it to 0 or 1.
     */
    public void setInFavorite(int inFavorite) {
        this.inFavorite = inFavorite;
    }

    public void setInWatchlist(int inWatchlist) {
        this.inWatchlist = inWatchlist;
    }

    public void setItemDuration(int itemDuration) {
        this.itemDuration = itemDuration;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMetar(String metar) {
        this.metar = metar;
    }

    public void setOfflineImage(String offlineImage) {
        this.offlineImage = offlineImage;
    }

    public void setRoutingName(String routingName) {
        this.routingName = routingName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateFull(String stateFull) {
        this.stateFull = stateFull;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setStreamCDN(String streamCDN) {
        this.streamCDN = streamCDN;
    }

    public void setStreamOverlay(String streamOverlay) {
        this.streamOverlay = streamOverlay;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailHd(String thumbnailHd) {
        this.thumbnailHd = thumbnailHd;
    }

    public void setThumbnailMax(String thumbnailMax) {
        this.thumbnailMax = thumbnailMax;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setTimeAddedToFavorites(String timeAddedToFavorites) {
        this.timeAddedToFavorites = timeAddedToFavorites;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimelapseDate(String timelapseDate) {
        this.timelapseDate = timelapseDate;
    }

    public void setTimelapseType(String timelapseType) {
        this.timelapseType = timelapseType;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleShort(String titleShort) {
        this.titleShort = titleShort;
    }

    public void setTrending(boolean isTrending) {
        trending = isTrending;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * Returns 0: no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them; strings may be null, ints
     * go as 4-byte ints, and booleans become one byte each.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(routingName);
        dest.writeString(itemType);
        dest.writeString(title);
        dest.writeInt(camState);
        dest.writeString(thumbnail);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeInt(itemDuration);
        dest.writeString(metar);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(state);
        dest.writeString(stateFull);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(timezone);
        dest.writeString(stream);
        // true becomes 1 and false 0; the reader maps any nonzero byte back to true.
        dest.writeByte((byte) (cdnStatus ? 1 : 0));
        dest.writeString(streamCDN);
        dest.writeString(backupClip);
        dest.writeString(offlineImage);
        dest.writeInt(views);
        dest.writeInt(likes);
        dest.writeString(hofid);
        dest.writeString(hofpath);
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeByte((byte) (trending ? 1 : 0));
        // First copy of the inFavorite and inWatchlist pair; a second copy follows streamOverlay.
        dest.writeInt(inFavorite);
        dest.writeInt(inWatchlist);
        dest.writeString(thumbnailMax);
        dest.writeString(timelapseDate);
        dest.writeString(cameraId);
        dest.writeString(timeStamp);
        dest.writeString(titleShort);
        dest.writeString(timelapseType);
        dest.writeString(streamOverlay);
        // Second copy of the same two ints; the reader expects both copies, so removing one here
        // without removing its read shifts disableLogo and all later fields.
        dest.writeInt(inFavorite);
        dest.writeInt(inWatchlist);
        dest.writeString(disableLogo);
        dest.writeString(disableTexts);
        // Carries the favorites time across the Parcel, since it is local state the JSON does not
        // annotate.
        dest.writeString(timeAddedToFavorites);
        dest.writeString(archiveId);
        dest.writeString(archiveThumbnailBase);
        dest.writeString(thumbnailHd);
        // Final byte; it must stay last unless the constructor's read moves with it.
        dest.writeByte((byte) (isArchivesFeatureEnabled ? 1 : 0));
    }
}
