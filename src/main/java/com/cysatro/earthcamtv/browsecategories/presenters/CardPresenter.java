/*
 * Builds Leanback cards for camera and menu items and keeps each camera card's watchlist and
 * favorite state in step with the local database. onCreateViewHolder makes the card and sets the
 * shared database handle and default image. onBindViewHolder fills the title, thumbnail, play
 * button and dimming, resets both flags, then attaches one LiveData observer per card that sets
 * the flags again whenever the stored camera list changes. A long click toggles the watchlist and
 * a double click toggles favorites; both write the row on a background executor, and the observer
 * then redraws the card.
 */
package com.cysatro.earthcamtv.browsecategories.presenters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.cysatro.earthcamtv.AppExecutors;
import com.cysatro.earthcamtv.DoubleClickListener;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.ShowToast;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard;
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil;
import com.cysatro.earthcamtv.itemlisteners.OnItemLongClickListener;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.utilities.FirebaseUtil;
import com.cysatro.earthcamtv.utilities.Util;
import com.cysatro.earthcamtv.viewmodels.MainViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains a CategoryCameraCard.
 */
public class CardPresenter extends Presenter implements OnItemLongClickListener {

    /**
     * Error image for Glide loads, reloaded on every onCreateViewHolder call.
     */
    private Drawable mDefaultCardImage;
    /**
     * Filled once on the disk executor by onCreateViewHolder, so it can still be null when the
     * first cards bind.
     */
    private List<CamItem> camItemsList;
    private List<String> listOfCamIds;
    /**
     * Set in onCreateViewHolder; every click handler writes through it, so a view holder must be
     * created before any click.
     */
    private AppDataBase dataBase;
    /**
     * One observer per card view; a recycled card's old observer is removed before a new one is
     * added, so a card only reflects the item it shows now.
     */
    private final Map<CategoryCameraCard, Observer<List<CamItem>>> cardObservers = new HashMap<>();
    private static final String TAG = "CardPresenter";

    /**Maximum length of the first title line for the last segment to be moved to a second line*/
    private static final int AMT_OF_CHARS_TO_BE_TESTED = 30;

    /**
     * When the list is non-null and Util.binarySearch finds the title, shows the filled heart
     * badge and marks the item as in the watchlist; otherwise leaves the card unchanged.
     */
    private void binarySearch(final Context context, final List<CamItem> camItemDBList, CamItem camItem, ImageCardView imageCardView){
        if (camItemDBList != null) {
            if (Util.binarySearch(camItemDBList, camItem.getTitle())) {
                imageCardView.setBadgeImage(getBadgeImageBookmarked(context));
                camItem.setInWatchlist(1);
            }
        }
    }

    /**
     * The context must be a FragmentActivity or the cast throws; the view model is scoped to that
     * activity, so all cards share one camera list.
     */
    private void checkToSeeIfCamItemsInDBMatchesCurrentCamInViewHolder(final Context context, final List<CamItem> camItemsForBinarySearch, CamItem camItem, CategoryCameraCard categoryCameraCard){
        FragmentActivity activity = (FragmentActivity) context;
        //Get a reference to a viewmodel with respect to current activity
        MainViewModel mainViewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
        // Drop the observer from this card's previous binding, otherwise it would keep setting
        // flags from the old item onto this view.
        Observer<List<CamItem>> previousObserver = cardObservers.remove(categoryCameraCard);
        if (previousObserver != null) {
            mainViewModel.getCamItems().removeObserver(previousObserver);
        }
        Observer<List<CamItem>> observer = new Observer<List<CamItem>>() {
            @Override
            public void onChanged(List<CamItem> camItems) {
                // Clear both flags first so an item whose row was deleted or unflagged shows as
                // unmarked; the loop below only turns flags back on for rows with the same id.
                updateCardViewWhenCameraItemNotInDB(context, camItem, categoryCameraCard);
                updateCardViewWhenNotFavorite(context, camItem, categoryCameraCard);
                if(camItems != null) {
                    for (CamItem dbCamItem : camItems) {
                        if (dbCamItem.getInWatchlist() == 1 && dbCamItem.getId().equals(camItem.getId())) {
                            updateCardViewWhenCameraItemInDB(context, camItem, categoryCameraCard);
                        }
                        if (dbCamItem.getInFavorites() == 1 && dbCamItem.getId().equals(camItem.getId())) {
                            updateCardViewWhenCameraItemInFavorites(context, camItem, categoryCameraCard);
                        }
                    }
                }
            }
        };
        cardObservers.put(categoryCameraCard, observer);
        // Tied to the activity lifecycle, so the observer stays active until the activity is
        // destroyed or this card is bound again.
        mainViewModel.getCamItems().observe(activity, observer);


    }

    /**
     * Filled heart, paired with the outline heart returned by getBadgeImageUnBookmark.
     */
    private Drawable getBadgeImageBookmarked(Context context) {
        return getBadgeImageDrawable(context, R.drawable.baseline_favorite_24);
    }

    private Drawable getBadgeImageDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    private Drawable getBadgeImageUnBookmark(Context context) {
        return getBadgeImageDrawable(context, R.drawable.baseline_favorite_border_24);
    }

    /**
     * Splits on " - " into at most 5 pieces, the last keeping any remainder; "Beach - Pier -
     * Sunset" gives ["Beach", "Pier", "Sunset"].
     */
    private String[] moveStringFromFirstLineToSecondLine(String camItemTitle){
        return camItemTitle.split(" - ", 5);
    }

    /**
     * Archive items cannot be favorited; the current favorite flag decides whether this adds or
     * removes.
     */
    private void onItemDoubleClick(final Context context, CamItem camItem, CategoryCameraCard categoryCameraCard) {
        if(camItem.isArchive()){
            return;
        }
        if(camItem.getInFavorites() == 0){
            storeCamItemInFavoriteDB(camItem);
            ShowToast.show(context, "Added to Favorites");
        }else{
            removeCamItemFromFavoriteDB(camItem);
            ShowToast.show(context, "Removed from Favorites");
        }
    }

    /**
     * Fills the card from a CamItem or ECTVItem and returns the same object cast to its type; any
     * other object is returned without touching the view.
     */
    private Object populateCardViewAndReturnCastedObject(final Context context, Object item,
                                                         CategoryCameraCard categoryCameraCard) {
        //If the Object item is of type CamItem
        if (item instanceof CamItem) {
            CamItem camItem = (CamItem) item;
            String camItemTitle = camItem.getTitle();
            String camItemArchiveTime = camItem.getArchiveTime();
            String camItemItemType = camItem.getItemType();
            //This is how to know if an item is a archive camera.
            if (camItem.isArchive() && camItemArchiveTime != null) {
                // Archive cards show only the text before the first ";" of the archive time, so
                // "A;B" shows "A".
                categoryCameraCard.setTitleTV(camItemArchiveTime.split(";")[0]);
            }
            else if(camItemTitle == null){
                categoryCameraCard.setTitleTV("");
            } else if (camItemTitle.contains(" - Sunset") || camItemTitle.contains(" - Sunrise")) {
                //Split camItemTitle into segments. For example if camItemTitle is
                //Some Camera - Sunset then array[0] would hold Some Camera and array[1] would hold Sunset.
                String[] camItemCameraName = moveStringFromFirstLineToSecondLine(camItemTitle);
                //Put the first two string segments of camItemCameraName back on first line of text.
                String concatenatedTitleFirstLine = camItemCameraName[0] + " - " + camItemCameraName[1];
                //If the first line is at most AMT_OF_CHARS_TO_BE_TESTED in length then move the last segment to second line.
                //Also make sure that the length of camItemCameraName is greater than two because if it's
                //not then there is no point in doing this.
                if (concatenatedTitleFirstLine.length() <= AMT_OF_CHARS_TO_BE_TESTED && camItemCameraName.length > 2) {
                    // "Beach - Pier - Sunset": the first line "Beach - Pier" has 12 characters (≤
                    // 30), so the card shows "Beach - Pier - " then a line break and "Sunset".
                    // With four or more pieces, only the first two and the last are shown.
                    categoryCameraCard.setTitleTV( concatenatedTitleFirstLine + " - \t \t \n" + camItemCameraName[camItemCameraName.length - 1]);
                } else {
                    categoryCameraCard.setTitleTV(camItemTitle);
                }
            }
            else {
                categoryCameraCard.setTitleTV(camItemTitle);
            }
            //Determine if you want to make the playbutton image resource visible
            categoryCameraCard.setPlayButtonVisible(camItemItemType != null && (camItemItemType.equals("timelapse") ||
                    camItemItemType.equals("archive")));

            if (camItem.getThumbNail() != null){
                Glide.with(context)
                        .load(camItem.getThumbNail())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(categoryCameraCard.getImageView());
            }
            // A camera with state 0 is drawn at 25% opacity unless it is an archive; the else
            // branch resets opacity because card views are recycled.
            if(camItem.getCamState() == 0 && !camItem.isArchive()){
                categoryCameraCard.setAlpha(0.25f);
            }else{
                categoryCameraCard.setAlpha(1.0f);
            }
            return camItem;
        }
        //If the Object item is of type ECTVItem
        else if (item instanceof ECTVItem) {
            ECTVItem menuItem = (ECTVItem) item;
            //set ECTV Item title
            categoryCameraCard.setTitleTV(menuItem.getTitle());
            if (menuItem.getThumbnail() != null) {
                //populate card image with thumnail image resource
                Glide.with(context)
                        .load(menuItem.getThumbnail())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(categoryCameraCard.getImageView());
            }
            return menuItem;
        }
        return item;
    }

    /**
     * Keeps the row when the item is still in the watchlist and only updates it; otherwise deletes
     * the row by title. The write runs on the disk executor, not the calling thread.
     */
    private void removeCamItemFromFavoriteDB(CamItem camItem) {
        camItem.setInFavorites(0);
        camItem.setTimeAddedToFavorites("0");
        if(camItem.getInWatchlist() == 0){
            AppExecutors.getInstance().getDiskIO().execute(() -> dataBase.camItemDao().deleteCamera(camItem.getTitle()));
        }else{
            AppExecutors.getInstance().getDiskIO().execute(() -> dataBase.camItemDao().updateCamItem(camItem));
        }

    }

    /**
     * Mirrors removeCamItemFromFavoriteDB for the watchlist: the row is deleted only when the item
     * is not also a favorite.
     */
    private void removeCamItemFromWatchlist(CamItem camItem) {
        camItem.setInWatchlist(0);
        if(camItem.getInFavorites() == 0){
            DatabaseUtil.deleteCameItem(camItem, dataBase);
        }else{
            DatabaseUtil.updateCamItemByWatchList(camItem, dataBase);
        }
    }

    /**
     * Inserts a new row only when the item is not in the watchlist; otherwise updates the existing
     * row. The time is epoch milliseconds stored as a string.
     */
    private void storeCamItemInFavoriteDB(CamItem camItem) {
        camItem.setInFavorites(1);
        camItem.setTimeAddedToFavorites(System.currentTimeMillis() + "");
        if(camItem.getInWatchlist() == 0){
            AppExecutors.getInstance().getDiskIO().execute(() -> dataBase.camItemDao().insertCamItem(camItem));
        }else{
            AppExecutors.getInstance().getDiskIO().execute(() -> dataBase.camItemDao().updateCamItem(camItem));
        }
    }

    private void storeCamItemInWatchlist(CamItem camItem) {
        camItem.setInWatchlist(1);
        if(camItem.getInFavorites() == 0){
            DatabaseUtil.insertCamItem(camItem, dataBase);
        }else{
            DatabaseUtil.updateCamItemByWatchList(camItem, dataBase);
        }
    }

    /**
     * Archive items are never shown as in the watchlist, even when a matching row exists.
     */
    private void updateCardViewWhenCameraItemInDB(final Context context, CamItem item, CategoryCameraCard categoryCameraCard) {
        if(item.isArchive()) return;
        item.setInWatchlist(1);
        categoryCameraCard.setIfAddedToWatchlist(true);
    }

    /**
     * Each time the observer fires, the in-memory time added is set again to the current time.
     */
    private void updateCardViewWhenCameraItemInFavorites(final Context context, CamItem item, CategoryCameraCard categoryCameraCard){
        if(item.isArchive()) return;
        item.setInFavorites(1);
        item.setTimeAddedToFavorites(System.currentTimeMillis() + "");
        categoryCameraCard.setIfAddedToFavorites(true);
    }

    private void updateCardViewWhenCameraItemNotInDB(final Context context, CamItem item, CategoryCameraCard categoryCameraCard) {
        item.setInWatchlist(0);
        categoryCameraCard.setIfAddedToWatchlist(false);
    }

    /**
     * Sets the time to an empty string; removeCamItemFromFavoriteDB uses "0" instead.
     */
    private void updateCardViewWhenNotFavorite(final Context context, CamItem item, CategoryCameraCard categoryCameraCard){
        item.setInFavorites(0);
        item.setTimeAddedToFavorites("");
        categoryCameraCard.setIfAddedToFavorites(false);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CategoryCameraCard categoryCameraCard = (CategoryCameraCard) viewHolder.view;
        Context context = categoryCameraCard.getContext();
        // Clearing the tag first stops a recycled card from handing out a listener from an earlier
        // binding when the new item is not a CamItem.
        categoryCameraCard.setTag(null);

        //If the Object item is of type CamItem
        if (item instanceof CamItem) {
            final CamItem camItem = (CamItem) populateCardViewAndReturnCastedObject(context, item, categoryCameraCard);
            // Flags are reset before the observer is attached, so the card shows as unmarked until
            // the LiveData delivers a list.
            updateCardViewWhenCameraItemNotInDB(context, camItem, categoryCameraCard);
            updateCardViewWhenNotFavorite(context, camItem, categoryCameraCard);
            checkToSeeIfCamItemsInDBMatchesCurrentCamInViewHolder(context, camItemsList, camItem, categoryCameraCard);

            // Returning true consumes the long press, so no click also fires.
            viewHolder.view.setOnLongClickListener(v -> {
                onItemLongClick(context, camItem, categoryCameraCard);
                return true;
            });

            // Double taps within the interval given by 800 toggle favorites.
            DoubleClickListener doubleClickListener = new DoubleClickListener(v -> {
                onItemDoubleClick(context, camItem, categoryCameraCard);
                return null;
            }, 800);

            viewHolder.view.setOnClickListener(doubleClickListener);
            // The row replaces the click listener with its own when it binds the card; it asks this one from the tag.
            viewHolder.view.setTag(doubleClickListener);
        }
        //If the Object item is of type ECTVItem
        else if (item instanceof ECTVItem) {
            // Menu items get their title and image but no new listeners or database observer.
            populateCardViewAndReturnCastedObject(context, item, categoryCameraCard);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        // Reassigned on every view holder creation; the database is fetched through
        // AppDataBase.getInstance.
        dataBase = AppDataBase.getInstance(parent.getContext());

        if (camItemsList == null) {
            // Runs only while the list is null; later creations skip the query.
            AppExecutors.getInstance().getDiskIO().execute(() -> camItemsList = dataBase.camItemDao().getAll());
        }

        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.thumb_nail_6);

        CategoryCameraCard categoryCameraCard = new CategoryCameraCard(parent.getContext());
        // Cards must take focus so the D-pad can select them and trigger clicks.
        categoryCameraCard.setFocusable(true);
        categoryCameraCard.setFocusableInTouchMode(true);
        return new ViewHolder(categoryCameraCard);
    }

    @Override
    public void onItemLongClick(Context context, CamItem camItem, CategoryCameraCard categoryCameraCard) {
        if(camItem.isArchive()){
            return;
        }
        UsersSharedPref sharedPref = new UsersSharedPref(context);
        if (camItem.getInWatchlist() == 0) {
            FirebaseUtil.trackWatchlist(context, camItem.getTitle());
            storeCamItemInWatchlist(camItem);
            if(sharedPref.isWatchlistShuffleOn()){
                DatabaseUtil.INSTANCE.shuffleWatchlist(dataBase);
            }
            ShowToast.show(context, "Added to Watchlist");
        } else {
            removeCamItemFromWatchlist(camItem);
            if(sharedPref.isWatchlistShuffleOn()){
                DatabaseUtil.INSTANCE.shuffleWatchlist(dataBase);
            }
            ShowToast.show(context, "Removed from Watchlist");
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        CategoryCameraCard categoryCameraCard = (CategoryCameraCard) viewHolder.view;
        // Clears the thumbnail so an unbound card does not keep its image; the database observer
        // stays in place until the card is bound again.
        categoryCameraCard.setThumbnailImage(null);
    }
}
