/*
 * Feeds a RecyclerView row that mixes cam cards with optional leading items for the remote guide
 * (index 0) and all-access (index 1), plus category and settings cards. getItemViewType picks a
 * holder layout from each object's class, and onCreateViewHolder inflates that layout and keeps
 * the parent context for Glide and animations. onBindViewHolder adds a focus listener and then
 * dispatches on the class to fill and wire the holder. Clicks go to the OnItemClickListener, and
 * cam clicks report the index with the leading items subtracted. clickedPosition, set in the
 * constructor or in updatePosition, marks which cam card requests focus when it is bound.
 */
package com.cysatro.earthcamtv.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVAllAccessItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVCategoriesItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVRemoteGuideItem;
import com.cysatro.earthcamtv.adapters.viewholders.ECTVGoToCategoriesViewHolder;
import com.cysatro.earthcamtv.adapters.viewholders.ECTVRemoteGuideViewHolder;
import com.cysatro.earthcamtv.adapters.viewholders.ECTVSettingsViewHolder;
import com.cysatro.earthcamtv.adapters.viewholders.ECamAllAccessViewHolder;
import com.cysatro.earthcamtv.adapters.viewholders.ECamViewHolder;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.SettingsItem;
import com.cysatro.earthcamtv.itemlisteners.OnItemClickListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class ECamAdapter extends RecyclerView.Adapter<ECamViewHolder> {

    /**
     * Mixed list of item objects. Its order decides the view types and the offsets used for the
     * focus and click indices.
     */
    private List<Object> listOfECamObjects;
    /**
     * Set in onCreateViewHolder, so it is only valid once a holder has been created. Binds use the
     * most recent parent context for Glide and animations.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    private static final int GENERIC_ECTV_ITEM_VIEW_TYPE = 0;
    /**
     * Returned for ECTVAllAccessItem; SettingsItem maps to ECTV_SETTINGS_ITEM_VIEW_TYPE instead.
     */
    private static final int SETTINGS_ECTV_ITEM_VIEW_TYPE = 1;
    private static final int CATEGORIES_ECTV_ITEM_VIEW_TYPE = 2;
    private static final int REMOTE_GUIDE_ECTV_ITEM_VIEW_TYPE = 3;
    private static final int ECTV_SETTINGS_ITEM_VIEW_TYPE = 4;
    /**
     * Index of the cam card to focus, counted without the leading remote-guide and all-access
     * items. Binding adds their count back before comparing it with the adapter position.
     */
    private int clickedPosition;

    public ECamAdapter(int clickedPosition, List<Object> listOfECamObjects, OnItemClickListener onItemClickListener) {
        this.listOfECamObjects = listOfECamObjects;
        this.onItemClickListener = onItemClickListener;
        this.clickedPosition = clickedPosition;
    }

    @Override
    public ECamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case GENERIC_ECTV_ITEM_VIEW_TYPE:
                return new ECamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ecam_list_item, parent, false));
            case SETTINGS_ECTV_ITEM_VIEW_TYPE:
                return new ECamAllAccessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_access_list_item, parent, false));
            case CATEGORIES_ECTV_ITEM_VIEW_TYPE:
                // Inflation may fall back to an offline layout when memory runs out; see
                // goToCategories.
                return goToCategories(parent);
            case REMOTE_GUIDE_ECTV_ITEM_VIEW_TYPE:
                return new ECTVRemoteGuideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_list_item, parent, false));
            case ECTV_SETTINGS_ITEM_VIEW_TYPE:
                return new ECTVSettingsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_card, parent, false));
            default:
                return new ECamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ecam_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ECamViewHolder holder, final int position) {
        final Object ectvItem = listOfECamObjects.get(position);

        // Set on every bind, which replaces the listener left on the recycled view. bool is
        // whether the card gained focus.
        holder.itemView.setOnFocusChangeListener((view, bool) -> {
            int id = bool ? R.anim.enlarge : R.anim.shrink;

            if (bool) {
                // A 2 px content padding and the accent text colour mark the focused card. Losing
                // focus restores zero padding and a colour that depends on the item type.
                holder.cardView.setContentPadding(2, 2, 2, 2);
                holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorAccent));

                if (ectvItem instanceof ECTVRemoteGuideItem) {
                    // Tells the listener whether the focused card is the remote guide. Focus on
                    // any other card, and any loss of focus, reports false.
                    onItemClickListener.onRemoteFocused(true);
                } else
                    onItemClickListener.onRemoteFocused(false);

            } else {
                onItemClickListener.onRemoteFocused(false);
                if (ectvItem instanceof ECTVAllAccessItem) {
                    holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.ectv_light_purple));
                } else if (ectvItem instanceof ECTVCategoriesItem) {
                    holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.ectv_white));
                } else {
                    holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.ectv_white));
                }

                holder.cardView.setContentPadding(0, 0, 0, 0);
            }
            // Devices whose model string contains "Chromecast" skip the scale animation; the
            // padding and colour changes above still apply.
            if (Build.MODEL.contains("Chromecast")) {
                // Do nothing, no focus animation on Chromecast
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, id);
                animation.setBackgroundColor(0);

                // Fill-after is used only when gaining focus, so the enlarged scale stays while
                // the card is focused. The shrink animation's end state is not kept, which leaves
                // the view untransformed.
                animation.setFillAfter(bool);
                view.startAnimation(animation);
                animation.start();
            }
        });

        // Checking the type of ECTVItem that is being bound
        if (ectvItem instanceof ECTVAllAccessItem) {
            // All-access cards only get their text here; no click listener is set for them.
            ifObjectIsInstanceOfECTVAllAccessItem(ectvItem, holder);
        } else if (ectvItem instanceof ECTVCategoriesItem) {
            ifObjectIsInstanceOfECTVCategoriesItem(ectvItem, holder);

            // Category, settings and remote-guide cards report the item itself through
            // onCustomCamItemPressed, not an index.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onCustomCamItemPressed((ECTVCategoriesItem) ectvItem));
        } else if (ectvItem instanceof ECTVRemoteGuideItem) {
            ifObjectIsInstanceOfECTVRemoteGuideItem(ectvItem, holder);
        } else if (ectvItem instanceof SettingsItem) {
            holder.itemView.setOnClickListener(view -> onItemClickListener.onCustomCamItemPressed((SettingsItem) ectvItem));
        } else if (ectvItem instanceof CamItem) {
            ifObjectIsInstanceOfCamItem(ectvItem, holder, position);
        } else {
            // Anything not matched above is treated as an ECTVItem; any other class throws
            // ClassCastException in the casts that follow.
            ifJustGenericECTVObject(ectvItem, holder, position);
        }
    }

    // region Onclick Listeners
    private void clickListeners(Object ectvItem, int position) {
        // Reports the item first and then its cam index, so the listener receives two onCamPressed
        // calls for each click.
        onItemClickListener.onCamPressed((ECTVItem) ectvItem);

        // Removes the leading items from the index. With the remote guide at 0 and all-access at
        // 1, position 5 reports 3; with one leading item at index 0, it reports 4. Unlike
        // checkIfAllAccessItemIsInList, this check also counts an all-access item at index 0.
        if (listOfECamObjects.get(0) instanceof ECTVRemoteGuideItem && listOfECamObjects.get(1) instanceof ECTVAllAccessItem) {
            onItemClickListener.onCamPressed(position - 2);
        } else if (listOfECamObjects.get(0) instanceof ECTVRemoteGuideItem || listOfECamObjects.get(0) instanceof ECTVAllAccessItem) {
            onItemClickListener.onCamPressed(position - 1);
        } else {
            onItemClickListener.onCamPressed(position);
        }
    }
    // endregion

    // region Binding Items
    private void ifObjectIsInstanceOfCamItem(Object ectvItem, ECamViewHolder holder, int position) {
        // checkIfAllAccessItemIsInList reads index 1 only when the list holds at least two
        // items.
        if (checkIfAllAccessItemIsInList() || checkIfRemoteGuideItemIsInList()) {
            // The offset equals the number of leading items. For example, with clickedPosition 3,
            // position 5 is focused when both items are present, and position 4 when one is.
            if (position == clickedPosition + (checkIfAllAccessItemIsInList() && checkIfRemoteGuideItemIsInList() ? 2 : 1))
                holder.itemView.requestFocus();
        } else {
            if (position == clickedPosition)
                holder.itemView.requestFocus();
        }
        holder.textView.setText(((CamItem) ectvItem).getTitle());
        // Clears any trending or featured styling a recycled holder may still show.
        holder.changeBackToNormalCameras();

        // Loads a centre-cropped thumbnail, with a bundled drawable shown if loading fails.
        RequestBuilder<Drawable> request = Glide.with(context).load(((CamItem) ectvItem).getThumbNail())
                .centerCrop()
                .error(ContextCompat.getDrawable(context, R.drawable.thumb_nail_6));
        request.into(holder.imageView);

        // Reports the position minus the leading items that are present.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onCamPressed((position - (checkIfRemoteGuideItemIsInList() ? 1 : 0) - (checkIfAllAccessItemIsInList() ? 1 : 0))));
    }

    private void ifJustGenericECTVObject(Object ectvItem, ECamViewHolder holder, int position) {
        // Focus is requested during bind, so the card for clickedPosition gains focus as soon as
        // it is bound, for example after updatePosition rebinds every item.
        requestFocusBasedOnClickedCamItems(holder, position);

        changeCameraItemsToTrendingAndFeatured(holder, ectvItem);

        holder.textView.setText(((ECTVItem) ectvItem).getTitle());

        setThumbnail(ectvItem, holder);

        // position is captured at bind time; clickListeners turns it into the cam index.
        holder.itemView.setOnClickListener(view -> clickListeners(ectvItem, position));
    }

    private ECamViewHolder goToCategories(ViewGroup parent) {
        ECTVGoToCategoriesViewHolder viewHolder = null;
        // An OutOfMemoryError while inflating the category layout falls back to the offline
        // layout. The finally block runs on both paths, so the Crashlytics log line is written
        // even when inflation succeeds.
        try {
            viewHolder = new ECTVGoToCategoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.get_category_list_item, parent, false), listOfECamObjects);
        } catch (OutOfMemoryError e) {
            return new ECTVGoToCategoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.get_offline_category_list_item, parent, false), listOfECamObjects);
        } finally {
            FirebaseCrashlytics.getInstance().log("Categories View Holder is failing");
        }
        return viewHolder;
    }

    private void ifObjectIsInstanceOfECTVRemoteGuideItem(Object ectvItem, ECamViewHolder holder) {
        ECTVRemoteGuideItem remoteGuideItem = (ECTVRemoteGuideItem) ectvItem;
        ECTVRemoteGuideViewHolder viewHolder = (ECTVRemoteGuideViewHolder) holder;

        holder.itemView.setOnClickListener(view -> onItemClickListener.onCustomCamItemPressed(remoteGuideItem));
    }

    private void ifObjectIsInstanceOfECTVCategoriesItem(Object ectvItem, ECamViewHolder holder) {
        ECTVCategoriesItem categoriesItem = (ECTVCategoriesItem) ectvItem;
        // This cast holds because getItemViewType gives ECTVCategoriesItem the categories type,
        // whose holders come from goToCategories.
        ECTVGoToCategoriesViewHolder viewHolder = (ECTVGoToCategoriesViewHolder) holder;

        viewHolder.textView.setText(categoriesItem.getTitle());
    }

    private void ifObjectIsInstanceOfECTVAllAccessItem(Object ectvItem, ECamViewHolder holder) {
        ECTVAllAccessItem allAccess = (ECTVAllAccessItem) ectvItem;
        ECamAllAccessViewHolder viewHolder = (ECamAllAccessViewHolder) holder;

        viewHolder.textView.setText(allAccess.getTitle());
    }

    // region DecideItemType
    @Override
    public int getItemViewType(int position) {
        // The first matching class wins. Anything else, including CamItem, uses the generic cam
        // layout.
        if (listOfECamObjects.get(position) instanceof ECTVAllAccessItem)
            return SETTINGS_ECTV_ITEM_VIEW_TYPE;
        else if (listOfECamObjects.get(position) instanceof ECTVCategoriesItem)
            return CATEGORIES_ECTV_ITEM_VIEW_TYPE;
        else if (listOfECamObjects.get(position) instanceof ECTVRemoteGuideItem)
            return REMOTE_GUIDE_ECTV_ITEM_VIEW_TYPE;
        else if (listOfECamObjects.get(position) instanceof SettingsItem)
            return ECTV_SETTINGS_ITEM_VIEW_TYPE;
        else return GENERIC_ECTV_ITEM_VIEW_TYPE;
    }

    // endregion

    private void requestFocusBasedOnClickedCamItems(ECamViewHolder holder, int position) {
        // Uses the same offsets as ifObjectIsInstanceOfCamItem: add 2 when both leading items are
        // present, 1 when either one is, and otherwise compare directly.
        if (checkIfRemoteGuideItemIsInList() && checkIfAllAccessItemIsInList()) {
            if (position == clickedPosition + 2)
                holder.itemView.requestFocus();
        } else if (checkIfAllAccessItemIsInList()) {
            if (position == clickedPosition + 1)
                holder.itemView.requestFocus();
        } else if (checkIfRemoteGuideItemIsInList()) {
            if (position == clickedPosition + 1)
                holder.itemView.requestFocus();
        } else
            if (position == clickedPosition)
                holder.itemView.requestFocus();
    }

    private void setThumbnail(Object ectvItem, ECamViewHolder holder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(((ECTVItem) ectvItem).getThumbnail())
                .centerCrop()
                .error(ContextCompat.getDrawable(context, R.drawable.thumb_nail_6));
        request.into(holder.imageView);
    }

    private void changeCameraItemsToTrendingAndFeatured(ECamViewHolder holder, Object item) {
        ECTVItem ectvItem = (ECTVItem) item;
        // Trending wins over featured when both are set. The else branch resets styling left over
        // from a recycled holder.
        if (ectvItem.getIsTrending()) {
            holder.changeFirstTrendingCameraView(context);
        } else if (ectvItem.getIsFeatured()) {
            holder.changeFirstFeaturedCameraView(context);
        } else {
            holder.changeBackToNormalCameras();
        }
    }

    // endregion

    private boolean checkIfAllAccessItemIsInList() {
        boolean allAccessItemExists = false;
        // Checks index 1 only; a list with fewer than two items has no all-access item.
        if (listOfECamObjects.size() > 1 && listOfECamObjects.get(1) instanceof ECTVAllAccessItem) {
            allAccessItemExists = true;
        }
        return allAccessItemExists;
    }

    private boolean checkIfRemoteGuideItemIsInList() {
        boolean remoteGuideExists = false;
        // Reads index 0 without a size check. Binding only happens on a non-empty list, because
        // getItemCount returns 0 otherwise.
        if (listOfECamObjects.get(0) instanceof ECTVRemoteGuideItem) {
            remoteGuideExists = true;
        }
        return remoteGuideExists;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items, so no bind or view-type lookup runs against it.
        if (listOfECamObjects != null && listOfECamObjects.size() > 0)
            return listOfECamObjects.size();
        return 0;
    }

    public void updatePosition(int position) {
        this.clickedPosition = position;
        // Rebinds every item so the focus checks run again against the new position.
        notifyDataSetChanged();
    }
}
