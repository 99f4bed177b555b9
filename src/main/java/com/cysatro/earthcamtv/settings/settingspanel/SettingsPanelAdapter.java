/*
 * Binds a list of SettingsPanelItem rows into a RecyclerView settings panel. Each row gets one of
 * three holder kinds, and ordinary rows show one widget (switch, checkbox, spinner, seek bar or
 * radio button) chosen by the item's widget field. Row state is read from UsersSharedPref and
 * IAPPreferences, which onCreateViewHolder builds along with the shared context, so binding
 * depends on at least one holder having been created first. Clicks update the item and its widget,
 * then pass the item to OnSettingsPanelListItemClickListener. Several helpers then recompute
 * clickable or enabled flags across the whole list and call notifyDataSetChanged, so every row
 * rereads the preferences.
 */
package com.cysatro.earthcamtv.settings.settingspanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.earthcamtv.CustomPair;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.RadioStation;
import com.cysatro.earthcamtv.animation.AnimationUtil;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingsPanelAdapter extends RecyclerView.Adapter<SettingsPanelViewHolder> {

    /**
     * Epoch-millisecond cutoff compared with System.currentTimeMillis() in
     * listForMusicSpinnerAdapter; only before it does the fallback music list get its extra entry.
     */
    private static final long HOLIDAY_TO_EXPIRE = 1609736400000L;

    /**
     * Raw pixel value, not converted from dp, used as the left margin of the title in indented
     * spinner rows and in the audio mixer row.
     */
    private static final int MARGIN_INDENTATION = 42;

    /**
     * Raw pixel bottom margin under the audio mixer row's title; the watch time row uses its own
     * value of 160 instead.
     */
    private static final int BOTTOM_MARGIN = 120;

    /**
     * View type returned by getItemViewType for the FAQ, all-access, remote image and quick guide
     * rows; onCreateViewHolder gives these an InformationSettingsPanelViewHolder.
     */
    private static final int INFORMATION_VIEW_TYPE = 1000;

    /**
     * View type for the terms of service and privacy policy rows, which get an
     * InformationFooterSettingsPanelViewHolder. Any view type other than these two codes is built
     * as an ordinary settings row.
     */
    private static final int INFORMATION_TOS_PP_VIEW_TYPE = 1001;

    /**
     * Right padding in dp for the MUSIC_ID spinner row, converted in indentSettingsPanelItems.
     */
    private static final int DP_VALUE_TO_ADD_PADDING_TO_ITEMVIEW_MUSIC_WHEN_FREE = 440;

    private static final int DP_VALUE_TO_ADD_PADDING_TO_ITEMVIEW_MUSIC_WHEN_PAID = 0;

    /**
     * Right padding in dp for the TIME_FORMAT_ID spinner row.
     */
    private static final int DP_VALUE_TO_ADD_PADDING_TO_ITEMVIEW_TIME = 450;

    private static final int DP_VALUE_TO_ADD_PADDING_TO_SPINNER = 400;

    /**
     * Right padding in dp shared by the Spotify playlist and now-playing spinner rows.
     */
    private static final int DP_VALUE_TO_ADD_PADDING_TO_SPOTIFY_PLAYLIST = 400;

    /**
     * Set by the constructor and cleared the first time the trending row requests focus, so that
     * focus jump happens at most once per adapter.
     */
    private boolean justOpened = false;

    /**
     * Static, so one value is shared by every adapter instance; updateListItem writes it. The
     * watchlist guard compares its size with the number of watchlist rows, and it stays null until
     * the first update.
     */
    public static List<String> listOfItemsToBeDeleted;

    /**
     * Held by reference, not copied. Binding and the on/off helpers call setEnabled and
     * setClickable on these items, so the caller's objects carry the panel's current state.
     */
    private List<SettingsPanelItem> itemList;

    /**
     * Rebuilt in every onCreateViewHolder call and read during binding to decide
     * subscription-dependent layout and state.
     */
    private IAPPreferences iapPreferences;

    /**
     * Rebuilt in every onCreateViewHolder call; the source of nearly every switch, spinner and
     * slider value shown by the panel.
     */
    private UsersSharedPref usersSharedPref;

    private final OnSettingsPanelListItemClickListener onSettingsPanelListItemClickListener;

    /**
     * Default right padding in dp for indented spinner rows that have no specific value, such as
     * TEMP_UNIT_ID.
     */
    private final static int DP_VALUE_TO_ADD_PADDING_TO_ITEMVIEW_TEMP = 490;

    /**
     * Lowest watch time in minutes. It is the slider minimum on Oreo and later and the lower bound
     * for the short "min" label.
     */
    private final static int WATCH_TIME_MINIMUM = 1;

    /**
     * Radio stations listed in the music spinner; when this list is empty, a fixed fallback list
     * is shown instead.
     */
    private ArrayList<RadioStation> playlist;

    /**
     * Stays null until setSpotifyPlaylists is called; setUpSpinners checks for null and empty
     * before building the playlist spinner.
     */
    private ArrayList<SpotifyPlaylist> spotifyPlaylists;

    /**
     * Captured from the parent in onCreateViewHolder and used by the bind helpers for colours and
     * strings, so it is only set once a holder has been created.
     */
    private Context context;

    /**
     * Holds the given list and stations as they are; Spotify playlists are supplied separately
     * through setSpotifyPlaylists.
     */
    public SettingsPanelAdapter(List<SettingsPanelItem> settingsPanelItem, OnSettingsPanelListItemClickListener onSettingsPanelListItemClickListener, ArrayList<RadioStation> listOfSoundtracks, boolean justOpened) {
        this.itemList = settingsPanelItem;
        this.onSettingsPanelListItemClickListener = onSettingsPanelListItemClickListener;
        this.playlist = listOfSoundtracks;
        this.justOpened = justOpened;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for rows to be rebound.
     */
    public void setItemList(List<SettingsPanelItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Takes effect only when the music spinner row is next bound.
     */
    public void setSoundTracks(ArrayList<RadioStation> list) {
        playlist = list;
    }

    /**
     * Takes effect only when the Spotify playlist spinner row is next bound.
     */
    public void setSpotifyPlaylists(ArrayList<SpotifyPlaylist> list) {
        spotifyPlaylists = list;
    }

    /**
     * Writes the static field, so the new titles apply to every instance of this adapter.
     */
    public void updateListItem(List<String> titles) {
        listOfItemsToBeDeleted = titles;
    }

    @Override
    public int getItemCount() {
        // itemList must be non-null; an empty list gives 0 and the panel shows no rows.
        if (itemList.size() > 0) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public SettingsPanelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every holder creation refreshes the shared context and preference wrappers that the bind
        // helpers read.
        context = parent.getContext();
        usersSharedPref = new UsersSharedPref(context);
        iapPreferences = new IAPPreferences(context);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.list_item_help_paddings);
        int marginTopInfoView = context.getResources().getDimensionPixelSize(R.dimen.margin_top_Info);
        int marginTopInfoViewPaid = context.getResources().getDimensionPixelSize(R.dimen.margin_top_Info_paid);
        int marginBottomWhenAspectAndGoInfo = context.getResources().getDimensionPixelSize(R.dimen.margin_bottom_when_AANG_Info);
        int width;

        if (viewType == INFORMATION_VIEW_TYPE) {
            // Information rows are given twice the parent's measured width minus six paddings:
            // with a 900 px parent and 20 px padding, that is 1800 - 120 = 1680. If the parent has
            // not been measured yet, its measured width is 0 and the result is negative.
            width = (parent.getMeasuredWidth() * 2) - context.getResources().getDimensionPixelSize(R.dimen.list_item_help_paddings) * 6;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Util.calculateDpToPx(24);
            // Subscribers get a different top margin for information rows; the side and bottom
            // margins are the same in both cases.
            if (iapPreferences.getIAPSubscriptionActive()) {
                params.setMargins(padding, marginTopInfoViewPaid, padding, marginBottomWhenAspectAndGoInfo);
            } else {
                params.setMargins(padding, marginTopInfoView, padding, marginBottomWhenAspectAndGoInfo);
            }
            return new InformationSettingsPanelViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_information_settings_panel, parent, false), width, params);
        } else if (viewType == INFORMATION_TOS_PP_VIEW_TYPE) {
            // Footer rows use the parent width minus six recycler paddings: with a 900 px parent
            // and 10 px padding, that is 900 - 60 = 840.
            width = parent.getMeasuredWidth() - context.getResources().getDimensionPixelSize(R.dimen.recycler_view_paddings) * 6;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = Util.calculateDpToPx(16);
            layoutParams.leftMargin = Util.calculateDpToPx(16);
            layoutParams.rightMargin = Util.calculateDpToPx(16);
            return new InformationFooterSettingsPanelViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_info_settings_tos, parent, false), width, layoutParams);
        }

        // Every type other than the two information codes shares this layout, including the
        // per-position types that getItemViewType returns for ordinary rows.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_settings_panel, parent, false);
        return new SettingsPanelViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final SettingsPanelViewHolder holder, int position) {
        // Information and footer rows only bind their own content. Ordinary rows get text, icon
        // and disabled styling first, and then one widget handler that may replace the listeners
        // set here.
        SettingsPanelItem currentItem = itemList.get(position);

        boolean amInformationItem = (holder instanceof InformationSettingsPanelViewHolder)
                || (holder instanceof InformationFooterSettingsPanelViewHolder);
        if (amInformationItem) {
            handleInformationSettingsView(holder, currentItem, position);
        } else {
            handleTextAndImage(holder.titleTV, holder.descriptionTV, holder.iv, currentItem);
            // A holder can be rebound to another item after the list is replaced, so the widgets
            // start hidden and only the item's own widget is shown below.
            holder.aSwitch.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.GONE);
            holder.seekBarLayout.setVisibility(View.GONE);
            holder.lowestMinInterval.setVisibility(View.GONE);
            holder.highestMinInterval.setVisibility(View.GONE);
            holder.audioImage.setVisibility(View.GONE);
            holder.musicNoteImage.setVisibility(View.GONE);
            holder.radioButton.setVisibility(View.GONE);
            handleIfDisable(currentItem, holder);
            showSettingsPanelIcon(currentItem, holder.itemView);
        }

        // set on click listener
        holder.itemView.setOnClickListener(v ->
                onSettingsPanelListItemClickListener.onClick(currentItem));

        if (!amInformationItem) {
            // On the last row, pressing down on the D-pad resolves to the row itself, so focus
            // cannot leave the bottom of the list.
            if (position == itemList.size() - 1) {
                holder.itemView.setNextFocusDownId(holder.itemView.getId());
            }

            // Keeps the title white while focused and greys it on focus loss only for
            // non-clickable rows. The switch and seek bar handlers install their own focus
            // listener on top of this one.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    onSettingsPanelListItemClickListener.setRequestFocus(false);
                    holder.titleTV.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    if (currentItem.getClickable()) {
                        holder.titleTV.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.titleTV.setTextColor(context.getResources().getColor(R.color.generic_disabled_color));
                    }
                }
            });
        }

        // These five rows get 12 dp padding on the left, top and right with none at the bottom,
        // spacing them apart from the indented option rows beneath.
        if (currentItem.getId() == SettingsConstantsID.SHOW_TIME_ID
                || currentItem.getId() == SettingsConstantsID.SHOW_WEATHER_ID
                || currentItem.getId() == SettingsConstantsID.MUSIC_ON_OFF_ID
                || currentItem.getId() == SettingsConstantsID.SPOTIFY_SWITCH_ID
                || currentItem.getId() == SettingsConstantsID.WATCH_TIME_INTERVAL_ID) {
            int left = Util.calculateDpToPx(12);
            int top = Util.calculateDpToPx(12);
            int right = Util.calculateDpToPx(12);
            holder.itemView.setPadding(left, top, right, 0);
        }

        // The widget field picks exactly one handler. A checkbox row only makes its checkbox
        // visible, so its clicks go through the generic listener above.
        if (currentItem.getWidget() == SettingsPanelItem.SWITCH) {
            handleSwitchViews(holder.aSwitch, currentItem, holder.itemView, holder, position);
        } else if (currentItem.getWidget() == SettingsPanelItem.CHECKBOX) {
            handleCheckBoxViews(holder.checkBox, currentItem, holder.itemView, position);
        } else if (currentItem.getWidget() == SettingsPanelItem.SPINNER) {
            handleSpinnerViews(holder.spinner, currentItem, holder.itemView);
        } else if (currentItem.getWidget() == SettingsPanelItem.SEEKBAR) {
            handleSeekBarViews(holder.seekBar, holder.seekBarLayout, currentItem, holder.itemView, holder);
            // Runs after handleSeekBarViews, so it overrides the stored level. For example, music
            // on and camera audio off gives 10; camera audio on and music off gives 0; any other
            // combination keeps the saved mixer progress.
            if (currentItem.getId() == SettingsConstantsID.AUDIO_MIXER_ID) {
                //The mixer in settings.
                if (!usersSharedPref.getCameraAudioChecked() && usersSharedPref.getMusicChecked()) {
                    holder.seekBar.setProgress(10);
                } else if (usersSharedPref.getCameraAudioChecked() && !usersSharedPref.getMusicChecked()) {
                    holder.seekBar.setProgress(0);
                } else {
                    holder.seekBar.setProgress(usersSharedPref.getAudioMixerProgress());
                }
            }
        } else if (currentItem.getWidget() == SettingsPanelItem.RADIOBUTTON) {
            handleRadioViews(holder.radioButton, currentItem, holder.itemView);
        }

        holder.setFocusNextLeftAndRight();
    }

    private void handleInformationSettingsView(RecyclerView.ViewHolder holder, SettingsPanelItem currentItem, int position) {
        // Both information holder kinds get the same divider rule; only the footer also widens its
        // last item.
        if (holder instanceof InformationSettingsPanelViewHolder) {
            InformationSettingsPanelViewHolder informationSettingsPanelViewHolder = (InformationSettingsPanelViewHolder) holder;
            informationSettingsPanelViewHolder.bindView(currentItem);

            // show horizontal divider view to all except top row
            if (position >= (getItemCount() - 1) / 2) // assuming 2 column layout
            {
                informationSettingsPanelViewHolder.setHorizontalDividerVisible();
            }

        } else if (holder instanceof InformationFooterSettingsPanelViewHolder) {
            InformationFooterSettingsPanelViewHolder informationFooterSettingsPanelViewHolder = (InformationFooterSettingsPanelViewHolder) holder;
            informationFooterSettingsPanelViewHolder.bindView(currentItem);

            // show horizontal divider view to all except top row
            if (position >= (getItemCount() - 1) / 2) // assuming 2 column layout
            {
                informationFooterSettingsPanelViewHolder.setHorizontalDividerVisible();
            }

            // Only the very last position in the whole list is widened.
            if (position == getItemCount() - 1) // last item
            {
                informationFooterSettingsPanelViewHolder.adjustWidthForLastItem();
            }
        }
    }

    /**
     * Binds an information row for a three-column grid: from position 2 onward it shows the
     * divider and also applies the last-item width.
     */
    private void handleInformationSettingsViewWithThreeColumns(InformationSettingsPanelViewHolder holder, SettingsPanelItem currentItem, int position) {
        holder.bindView(currentItem);
        if (position >= 2) {
            holder.setHorizontalDividerVisible();
            holder.adjustWidthForLastItem();
        }
    }

    /**
     * Will handle any views down here related to the CheckBox
     *
     * @param checkBox
     * @param currentItem
     * @param itemView
     * @param position
     */
    private void handleCheckBoxViews(final AppCompatCheckBox checkBox, final SettingsPanelItem currentItem, View itemView, final int position) {
        // No state or listener is set here; the checkbox's checked state is not tied to the item
        // by this method.
        checkBox.setVisibility(View.VISIBLE);
    }

    /**
     * This applies to the text views, titles, images and descriptions only
     *
     * @param titleTV
     * @param descriptionTV
     * @param iv
     * @param currentItem
     */
    private void handleTextAndImage(TextView titleTV, TextView descriptionTV,
                                    ImageView iv, SettingsPanelItem currentItem) {
        // A null title is passed straight to setText; the description is set even when it is
        // hidden.
        titleTV.setText(currentItem.getTitle());

        // Hides an empty description and shows any other, since a holder at a position can be
        // rebound to a different item after the list is replaced.
        if (currentItem.getDescription() == null) {
            descriptionTV.setVisibility(View.GONE);
        } else if (currentItem.getDescription().isEmpty()) {
            descriptionTV.setVisibility(View.GONE);
        } else {
            descriptionTV.setVisibility(View.VISIBLE);
        }

        descriptionTV.setText(currentItem.getDescription());
        // Whatever drawable the item carries replaces the holder's previous image, including null.
        iv.setImageDrawable(currentItem.getDrawable());
    }

    /**
     * Will handle any views down here related to the Spinner
     *
     * @param alarmSpinner
     * @param currentItem
     * @param itemView
     */
    private void handleSpinnerViews(Spinner alarmSpinner, final SettingsPanelItem currentItem, View itemView) {

        // The widget is shown and filled first, then enabled or disabled to match whether the item
        // is clickable.
        alarmSpinner.setVisibility(View.VISIBLE);
        setUpSpinners(alarmSpinner, currentItem);
        alarmSpinner.setEnabled(currentItem.getClickable());

        // Every spinner-row bind for a user with neither an active subscription nor an entitled
        // purchase writes 5 as the time interval, so these users always see 5 minutes stored.
        if (!iapPreferences.getIAPSubscriptionActive() && !iapPreferences.getIAPEntitledPurchased()) {
            usersSharedPref.setTimeInterval(5);
        }

        indentSettingsPanelItems(currentItem, itemView);

        // Non-clickable spinner rows lose focus, except the time interval and music rows, which
        // stay focusable so the D-pad can still land on them.
        if ((!currentItem.getClickable()) && (currentItem.getId() != SettingsConstantsID.TIME_INTERVAL_ID)
                && (currentItem.getId() != SettingsConstantsID.MUSIC_ID)) {
            itemView.setFocusable(false);
            alarmSpinner.setFocusable(false);
        } else {
            itemView.setFocusable(true);
        }

        // Replaces the generic click listener; the listener receives both the item and the
        // spinner, and no selection is made here.
        itemView.setOnClickListener(v ->
                onSettingsPanelListItemClickListener.onSpinnerClick(currentItem, alarmSpinner));
    }

    /**
     * Sets up the switch items: their state from the preferences and their click behaviour.
     *
     * @param switchCompat
     * @param currentItem
     * @param itemView
     * @param holder
     * @param position
     */
    private void handleSwitchViews(final SwitchCompat switchCompat, final SettingsPanelItem currentItem, View itemView, SettingsPanelViewHolder holder, int position) {
        // Replaces the focus listener from onBindViewHolder. This version also tells the listener
        // to request focus again when the row loses it.
        switchCompat.setVisibility(View.VISIBLE);

        itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                onSettingsPanelListItemClickListener.setRequestFocus(true);
                if (currentItem.getClickable()) {
                    holder.titleTV.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.titleTV.setTextColor(context.getResources().getColor(R.color.generic_disabled_color));
                }
            } else {
                holder.titleTV.setTextColor(context.getResources().getColor(R.color.white));
            }
        });

        // Overlay rows read their own preference but are forced off while everything is hidden.
        // HIDE_ALL, ticker, likes and spot widget A ignore that flag. The logo row is forced off
        // only when everything is hidden and a platinum subscription is active.
        switch (currentItem.getId()) {
            case SettingsConstantsID.SHOW_CAMERA_NAME_ID:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.showCameraName());
                }
                break;
            case SettingsConstantsID.SHOW_LOCATION_ID:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.showLocationName());
                }
                break;
            case SettingsConstantsID.SHOW_ALERT_OVERLAY_ID:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.isShowAlertOverlay());
                }
                break;
            case SettingsConstantsID.SHOW_EC_LOGO_ID:
                if (usersSharedPref.isEverythingHidden() && iapPreferences.getIAPPlatinumSubActive()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.showCysaTroLogo());
                }
                break;
            case SettingsConstantsID.HIDE_ALL_ID:
                currentItem.setEnabled(usersSharedPref.isEverythingHidden());
                break;
            case SettingsConstantsID.SHOW_TICKER_ID:
                currentItem.setEnabled(usersSharedPref.isTickerShown());
                break;
            case SettingsConstantsID.SHOW_LIKES_ID:
                currentItem.setEnabled(usersSharedPref.isLikesShown());
                break;
            case SettingsConstantsID.SHOW_NOTIFICATIONS:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.getShowNotifications());
                }
                break;
            case SettingsConstantsID.SHOW_TIME_ID:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.showTime());
                }
                break;
            case SettingsConstantsID.SHOW_WEATHER_ID:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.showWeather());
                }
                break;
            case SettingsConstantsID.SHOW_VIEWS_ID:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.isViewsShown());
                }
                break;
            case SettingsConstantsID.SHOW_SPOT_WIDGET_A_ID:
                currentItem.setEnabled(usersSharedPref.getSpotAWidgetChecked());
                break;
            case SettingsConstantsID.SHOW_SPOT_TEXT_A_ID:
                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setEnabled(false);
                } else {
                    currentItem.setEnabled(usersSharedPref.getSpotATextChecked());
                }
                break;
        }

        // Camera-source preferences are read once per bind; the click lambda below works with
        // these bind-time values.
        boolean trendingsIsOn = this.usersSharedPref.getTrendingChannel();
        boolean featuredIsOn = this.usersSharedPref.getFeaturedChannel();
        boolean watchlistIsOn = this.usersSharedPref.getWatchlist();

        // Mirrors the state set by the first switch; the switches further down can still override
        // it through turnOn and turnOff.
        switchCompat.setChecked(currentItem.getEnabled());

        if (currentItem.getEnabled()) {
            switchCompat.setText(context.getString(R.string.on));
        } else {
            switchCompat.setText(context.getString(R.string.off));
        }

        if (currentItem.getClickable()) {
            itemView.setOnClickListener(v -> {
                if (switchCompat.isChecked()) {
                    turnOff(currentItem, switchCompat);
                    onSettingsPanelListItemClickListener.onClick(currentItem);
                } else {
                    turnOn(currentItem, switchCompat);
                    onSettingsPanelListItemClickListener.onClick(currentItem);
                }
            });
        }

        // Subscribed means either an active subscription or an entitled purchase.
        boolean amSubscribed = iapPreferences.getIAPSubscriptionActive() || iapPreferences.getIAPEntitledPurchased();
        int timeIntervalInMin = usersSharedPref.getTimeIntervalInMin();
        String soundTrackId = usersSharedPref.getSoundTrackId();
        String timeFormat = usersSharedPref.getTimeFormat();
        String tempUnitPreference = usersSharedPref.getTempUnitPref();
        boolean guitarSoundIsOn = usersSharedPref.getMusicChecked();
        boolean cameraSoundIsOn = usersSharedPref.getCameraAudioChecked();
        // Computed at bind time and captured by the click lambda, so the last-source guard uses
        // the state from the most recent rebind.
        boolean onlyOneSourceOn = isOnlyOneCameraSourceOn(amSubscribed, watchlistIsOn, trendingsIsOn, featuredIsOn);
        boolean spotifyMusicIsOn = this.usersSharedPref.getSpotifyMusicChecked();
        boolean watchlistShuffleIsOn = usersSharedPref.isWatchlistShuffleOn();

        // When a source's preference is off, the row is turned off only if onlyOneSourceOn is
        // true; otherwise it keeps whatever enabled value the item already had. For example,
        // subscribed with watchlist off, trending on and featured off: trending alone is on, so
        // the watchlist channel row is turned off.
        switch (currentItem.getId()) {
            case SettingsConstantsID.WATCHLIST_CHANNEL_ID:
                if (amSubscribed) {
                    if (watchlistIsOn) {
                        turnOn(currentItem, switchCompat);
                    } else {
                        if (onlyOneSourceOn) {
                            turnOff(currentItem, switchCompat);
                        }
                    }
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            // Watchlist rows are never switched on here: they keep their own enabled value only
            // while subscribed and the watchlist preference is on.
            case SettingsConstantsID.WATCHLIST_ID:
                if (amSubscribed) {
                    if (!watchlistIsOn) {
                        turnOff(currentItem, switchCompat);
                    }
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            // For non-subscribers the shuffle row is left as the item already had it.
            case SettingsConstantsID.PERSONAL_WATCHLIST_SHUFFLE_ID:
                if (amSubscribed) {
                    if (watchlistShuffleIsOn) {
                        turnOn(currentItem, switchCompat);
                    } else {
                        turnOff(currentItem, switchCompat);
                    }
                }
                break;
            case SettingsConstantsID.FEATURED_CHANNEL_ID:
                if (featuredIsOn) {
                    turnOn(currentItem, switchCompat);
                } else {
                    if (onlyOneSourceOn) {
                        turnOff(currentItem, switchCompat);
                    }
                }
                break;
            case SettingsConstantsID.TRENDING_CHANNEL_ID:
                // Only for users with neither an active subscription nor a platinum subscription,
                // and only on the first trending bind after opening, the trending row takes focus.
                if (!iapPreferences.getIAPSubscriptionActive() && !iapPreferences.getIAPPlatinumSubActive() && justOpened) {
                    itemView.requestFocus();
                    justOpened = false;
                }

                if (trendingsIsOn) {
                    turnOn(currentItem, switchCompat);
                } else {
                    if (onlyOneSourceOn) {
                        turnOff(currentItem, switchCompat);
                    }
                }
                break;
        }

        // Exactly one duration row matches the stored interval: 15 turns on only the
        // fifteen-minute row. A stored value outside 1, 3, 5, 15 and 30 leaves all five off.
        switch (currentItem.getId()) {
            case SettingsConstantsID.ONE_MIN_DURATION_ID:
                if (timeIntervalInMin == 1) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;

            case SettingsConstantsID.THREE_MIN_DURATION_ID:
                if (timeIntervalInMin == 3) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.FIVE_MIN_DURATION_ID:
                if (timeIntervalInMin == 5) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.FIFTEEN_MIN_DURATION_ID:
                if (timeIntervalInMin == 15) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.THIRTY_MIN_DURATION_ID:
                if (timeIntervalInMin == 30) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;

        }

        // The soundtrack id, time format and temperature unit are compared by equals on the stored
        // value, so each must be non-null when the matching row is bound.
        switch (currentItem.getId()) {
            case SettingsConstantsID.POP_ID:
                if (soundTrackId.equals("Pop")) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.MOOD_ID:
                if (soundTrackId.equals("Mood")) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.TIME_FORMAT_ID:
                // The 24-hour switch is on only for the exact stored value matched here; any other
                // value, including the 12-hour one, turns it off.
                if (timeFormat.equals("24hourTimeFormat")) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.TIME_12HR_FORMAT_ID:
                if (timeFormat.equals("12hourTimeFormat")) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.TEMP_UNIT_ID:
                // The unit strings compared here are the same values that
                // listForTemperatureAdapter offers as ids.
                if (tempUnitPreference.equals("\u00b0F")) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.TEMP_CELSIUS_ID:
                if (tempUnitPreference.equals("\u00b0C")) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.CAMERA_AUDIO_ID:
                if (cameraSoundIsOn) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.MUSIC_ON_OFF_ID:
                if (guitarSoundIsOn) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;
            case SettingsConstantsID.SPOTIFY_SWITCH_ID:
                if (spotifyMusicIsOn) {
                    turnOn(currentItem, switchCompat);
                } else {
                    turnOff(currentItem, switchCompat);
                }
                break;

        }
        // Replaces the click listener set earlier in this method for clickable rows, adding the
        // last-source guard and the list-wide refresh.
        if (currentItem.getClickable()) {
            itemView.setOnClickListener(v -> {
                if (switchCompat.isChecked()) {
                    // Refuse to turn off the last enabled camera source
                    if (onlyOneSourceOn && (currentItem.getId() == SettingsConstantsID.TRENDING_CHANNEL_ID || currentItem.getId() == SettingsConstantsID.FEATURED_CHANNEL_ID || currentItem.getId() == SettingsConstantsID.WATCHLIST_CHANNEL_ID || (currentItem.getId() == SettingsConstantsID.WATCHLIST_ID) && checkIfTheListOfWatchlistCamerasIsEqualToThoseBeingDeleted(1))) {
                        // collectWatchlistRows appends to this list on every check,
                        // so it is emptied on both paths to stop entries piling up across clicks.
                        listOfWatchlistCameras.removeAll(listOfWatchlistCameras);
                        Toast.makeText(context, "You must have at least one item enabled in your watchlist", Toast.LENGTH_SHORT).show();
                    } else {
                        listOfWatchlistCameras.removeAll(listOfWatchlistCameras);
                        turnOff(currentItem, switchCompat);
                        onSettingsPanelListItemClickListener.onClick(currentItem);
                    }
                } else {
                    // Switching on is never refused; only switching off goes through the guard.
                    turnOn(currentItem, switchCompat);
                    onSettingsPanelListItemClickListener.onClick(currentItem);
                }

                // Each of these helpers calls notifyDataSetChanged, so one click rebinds the whole
                // list several times. That rebind also recomputes onlyOneSourceOn for the next
                // click.
                handleOnOffForSpotify();
                handleOnOffForMusic();
                handleOnOffForTime();
                handleOnOffForTemperature();

                // Copies the watchlist preference, as it stands after the listener's onClick has
                // run, into every watchlist row before the next rebind.
                if (currentItem.getId() == SettingsConstantsID.WATCHLIST_CHANNEL_ID) {
                    handleOnOffForWatchlist();
                }

            });

        }
    }

    /**
     * Function will handle the seek bar views
     *
     * @param seekBar
     * @param seekLinearLayout
     * @param currentItem
     * @param itemView
     * @param holder
     */
    private void handleSeekBarViews(SeekBar seekBar, LinearLayout seekLinearLayout, final SettingsPanelItem currentItem, View itemView, SettingsPanelViewHolder holder) {

        // Looked up on each bind because the title's layout params are replaced for both slider
        // kinds.
        TextView listViewTitlePreference = itemView.findViewById(R.id.title_preference);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left and right focus resolve to the seek bar itself, so D-pad left and right stay on it
        // instead of moving to another view.
        seekBar.setNextFocusRightId(seekBar.getId());
        seekBar.setNextFocusLeftId(seekBar.getId());
        if (currentItem.getId() == SettingsConstantsID.AUDIO_MIXER_ID) {

            linearLayoutParams.leftMargin = MARGIN_INDENTATION;
            linearLayoutParams.bottomMargin = BOTTOM_MARGIN;
            listViewTitlePreference.setLayoutParams(linearLayoutParams);
            seekBar.setVisibility(View.VISIBLE);
            seekLinearLayout.setVisibility(View.VISIBLE);
            // A one-element array so the lambdas can read it. It is never written after this line,
            // so the focus check below sees the level from bind time.
            final int audioMixerProgress[] = {usersSharedPref.getAudioMixerProgress()};
            holder.audioImage.setVisibility(View.VISIBLE);
            holder.musicNoteImage.setVisibility(View.VISIBLE);
            // The mixer has 11 positions, from 0 to 10.
            final int MAX_PROGRESS = 10;
            seekBar.setMax(MAX_PROGRESS);
            seekBar.setProgress(audioMixerProgress[0]);
            seekBar.setNextFocusDownId(seekBar.getId());

            // Listeners are attached only when the row's focus changes, and each change replaces
            // the previous seek bar listeners. A change of progress before the first focus change
            // is therefore not saved by this code.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                //Set focus on the seekbar
                seekBar.requestFocus();
                seekBar.setOnFocusChangeListener((v1, seekBarHasFocus) -> {

                    if (!seekBarHasFocus) {
                        onSettingsPanelListItemClickListener.setRequestFocus(true);
                    }

                    if (seekBarHasFocus) {
                        // At either end of the mixer (0, or 10 and above) the listener is told not
                        // to request focus.
                        if (audioMixerProgress[0] >= MAX_PROGRESS || audioMixerProgress[0] == 0) {
                            onSettingsPanelListItemClickListener.setRequestFocus(false);
                        }
                    }

                    Log.e("FB", "" + seekBarHasFocus);
                });
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        //Save the mixer level and apply it
                        usersSharedPref.setAudioMixerPref(progress);
                        onSettingsPanelListItemClickListener.changeMixer();

                        // Only the edge values 0, 1, 9 and 10 go past this return. Values 1 and 9
                        // only release focus. A value of 0 with music on and camera audio off, or
                        // a value of 10 with music off and camera audio on, also disables the bar.
                        if (!(progress <= 1 || progress >= 9)) {
                            return;
                        }
                        onSettingsPanelListItemClickListener.setRequestFocus(false);
                        if (progress < 1 && usersSharedPref.getMusicChecked()) {
                            if (!usersSharedPref.getCameraAudioChecked()) {
                                seekBar.setEnabled(false);
                            }
                        } else if (progress > 9) {
                            if (!usersSharedPref.getMusicChecked() && usersSharedPref.getCameraAudioChecked()) {
                                seekBar.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Log.e("SB track", "Tracking Started");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.e("SB track", "Tracking Stopped");
                    }

                });
            });
        } else if (currentItem.getId() == SettingsConstantsID.WATCH_TIME_INTERVAL_ID) {
            handleWatchTimeSeekBar(seekBar, seekLinearLayout, currentItem, itemView, holder, linearLayoutParams, listViewTitlePreference);
        }

    }

    /**
     * Helper function for showing the watch time interval seek bar
     *
     * @param seekBar
     * @param seekLinearLayout
     * @param currentItem
     * @param itemView
     * @param holder
     * @param linearLayoutParams
     * @param listViewTitlePreference
     */
    private void handleWatchTimeSeekBar(SeekBar seekBar, LinearLayout seekLinearLayout, SettingsPanelItem currentItem, View itemView, SettingsPanelViewHolder holder, LinearLayout.LayoutParams linearLayoutParams, TextView listViewTitlePreference) {

        // The watch time title gets a larger bottom margin than the mixer, and no left
        // indentation.
        linearLayoutParams.bottomMargin = 160;
        listViewTitlePreference.setLayoutParams(linearLayoutParams);
        seekBar.setVisibility(View.VISIBLE);
        seekLinearLayout.setVisibility(View.VISIBLE);
        holder.lowestMinInterval.setVisibility(View.VISIBLE);
        holder.highestMinInterval.setVisibility(View.VISIBLE);

        final boolean gteOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        final TextView thumbText = holder.thumbText;
        AnimationUtil animationUtil = new AnimationUtil();
        // The thumb label starts hidden and already shows the stored minutes, so it is correct
        // when the first change makes it visible.
        holder.thumbText.setVisibility(View.INVISIBLE);
        holder.thumbText.setText(usersSharedPref.getTimeIntervalInMin() + " minutes");
        // Stored minutes are written as progress using the range mapping described below.
        seekBar.setProgress(gteOreo ? usersSharedPref.getTimeIntervalInMin() : usersSharedPref.getTimeIntervalInMin() - 1);
        seekBar.setKeyProgressIncrement(1);
        // True when the slider uses a real minimum, so progress equals minutes; it is an array so
        // the anonymous listeners can read it.
        final boolean[] finalProgressIsSetAtMin = new boolean[1];

        // On Oreo and later, setMin(1) and a maximum of 30 make progress equal to minutes. On
        // older versions there is no minimum and the maximum is 29, so progress is minutes minus
        // one. For example, 15 minutes is progress 15 on Oreo and 14 before it.
        if (gteOreo) {
            seekBar.setMin(WATCH_TIME_MINIMUM);
            seekBar.setMax(30);
            finalProgressIsSetAtMin[0] = true;
        } else {
            finalProgressIsSetAtMin[0] = false;
            seekBar.setMax(29);
        }

        // Slider listeners are reattached on every focus change of the row, replacing the ones
        // before.
        itemView.setOnFocusChangeListener((itemView1, hasFocus) -> {
            seekBar.setKeyProgressIncrement(1);

            // Only clickable rows hand focus to the slider, so a disabled slider is skipped.
            if (currentItem.getClickable()) {
                seekBar.requestFocus();
            }

            seekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocused) {

                    if (!hasFocused) {
                        onSettingsPanelListItemClickListener.setRequestFocus(true);
                    }

                    // At either end of the range (30 or more, or 1 minute) the listener is told
                    // not to request focus.
                    if (hasFocused)

                        if (usersSharedPref.getTimeIntervalInMin() >= 30 || usersSharedPref.getTimeIntervalInMin() == 1) {
                            onSettingsPanelListItemClickListener.setRequestFocus(false);
                        }

                }

            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Undoes the older-version offset: progress 14 becomes 15 minutes before
                    // anything is saved or shown.
                    if (!finalProgressIsSetAtMin[0]) {
                        progress++;
                    }
                    String progString = progress + "";

                    // Saved on every step, including steps caused by code rather than by the user.
                    usersSharedPref.setTimeInterval(progress);
                    // Passes the zero-based step: for example, 15 minutes is passed as 14.
                    float posText = Util.calculatePositionOfTextBelowThumbOfSeekBar(finalProgressIsSetAtMin[0], seekBar, progress - 1);
                    Log.e("posText", "" + posText);
                    holder.thumbText.setX(posText);
                    // Only the first change while the label is hidden makes it visible and starts
                    // the 5000 ms cross-fade; later changes just move the label and update its
                    // text.
                    if (holder.thumbText.getVisibility() == View.INVISIBLE) {
                        holder.thumbText.setVisibility(View.VISIBLE);

                        animationUtil.crossFadeOut(holder.thumbText, 5000L);
                    }
                    // At 1 minute, or at 29 and above, the label uses the short "min" form and
                    // focus is released: 29 gives "29 min", while 10 gives "10 minutes".
                    if (progress <= WATCH_TIME_MINIMUM || progress >= 29) {
                        onSettingsPanelListItemClickListener.setRequestFocus(false);
                        thumbText.setText(progString + " min");
                    } else {
                        thumbText.setText(progString + " minutes");
                    }
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    Log.e("SB track", "Tracking Started");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.e("SB track", "Tracking Stopped");
                }

            });
        });
    }

    /**
     * Function will indent certain views to make them look more organized
     *
     * @param currentItem
     * @param itemView
     */
    private void indentSettingsPanelItems(SettingsPanelItem currentItem, View itemView) {
        //Indent if it is one of the following views
        if ((currentItem.getId() != SettingsConstantsID.TIME_FORMAT_ID)
                && (currentItem.getId() != SettingsConstantsID.TEMP_UNIT_ID)
                && (currentItem.getId() != SettingsConstantsID.MUSIC_ID)
                && (currentItem.getId() != SettingsConstantsID.SPOTIFY_PLAYLIST_ID)
                && (currentItem.getId() != SettingsConstantsID.SPOTIFY_NOW_PLAYING_ID)) {
            // Any other spinner row keeps its normal title and padding.
            return;
        }

        TextView listViewTitlePreference = (TextView) (itemView.findViewById(R.id.title_preference));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The indentation margin is applied to the title, which is then hidden, so these rows show
        // only their spinner.
        linearLayoutParams.leftMargin = MARGIN_INDENTATION;
        listViewTitlePreference.setLayoutParams(linearLayoutParams);
        listViewTitlePreference.setVisibility(View.GONE);

        //Showing padding here for spinner views etc.
        int left = Util.calculateDpToPx(12);
        // Each indented row gets 12 dp on the left and bottom, no top padding, and a right padding
        // that depends on its id: 450 dp for time format, 440 for music, 400 for the Spotify rows,
        // and 490 for the rest, such as the temperature unit.
        int right = Util.calculateDpToPx(DP_VALUE_TO_ADD_PADDING_TO_ITEMVIEW_TEMP);
        int bottom = Util.calculateDpToPx(12);
        if (currentItem.getId() == SettingsConstantsID.TIME_FORMAT_ID) {
            right = Util.calculateDpToPx(DP_VALUE_TO_ADD_PADDING_TO_ITEMVIEW_TIME);
        } else if (currentItem.getId() == SettingsConstantsID.MUSIC_ID) {
            right = Util.calculateDpToPx(DP_VALUE_TO_ADD_PADDING_TO_ITEMVIEW_MUSIC_WHEN_FREE);
        } else if (currentItem.getId() == SettingsConstantsID.SPOTIFY_PLAYLIST_ID || currentItem.getId() == SettingsConstantsID.SPOTIFY_NOW_PLAYING_ID) {
            right = Util.calculateDpToPx(DP_VALUE_TO_ADD_PADDING_TO_SPOTIFY_PLAYLIST);
        }
        itemView.setPadding(left, 0, right, bottom);
    }


    /**
     * Shows the icon only for certain settings panel items
     *
     * @param currentItem
     * @param itemView
     */
    private void showSettingsPanelIcon(SettingsPanelItem currentItem, View itemView) {
        // Only the Spotify switch and Spotify login rows show the icon; every other row hides it,
        // because holders are reused.
        ImageView imageViewIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        if (currentItem.getId() == SettingsConstantsID.SPOTIFY_SWITCH_ID
                || currentItem.getId() == SettingsConstantsID.LOG_IN_SPOTIFY_ID) {
            imageViewIcon.setVisibility(View.VISIBLE);
        } else {
            imageViewIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Will help determine which settings panel view to go into to set up the view of the actual listview
     *
     * @param radioButton
     * @param currentItem
     * @param itemView
     */
    private void handleRadioViews(RadioButton radioButton, SettingsPanelItem currentItem, View itemView) {
        // The label is chosen by substring, checked in order, so a title containing both "24" and
        // "12" gets "24 Hour". A title that matches none gets an empty label, and the title must
        // not be null.
        radioButton.setVisibility(View.VISIBLE);

        final String radioViewTitle = currentItem.getTitle();
        String radioTitle = "";
        if (radioViewTitle.contains("24")) {
            radioTitle = "24 Hour";
        } else if (radioViewTitle.contains("12")) {
            radioTitle = "12 Hour";
        } else if (radioViewTitle.contains("Fahrenheit")) {
            radioTitle = " \u00b0F Unit";
        } else if (radioViewTitle.contains("Celsius")) {
            radioTitle = " \u00b0C Unit";
        }

        radioButton.setText(radioTitle);

        // Each radio row is checked only when the stored time format, temperature unit or category
        // view equals its own value; map and grid rows use the category view.
        String timeFormat = usersSharedPref.getTimeFormat();
        String temperatureUnit = usersSharedPref.getTempUnitPref();
        String viewType = usersSharedPref.getCategoryView();
        switch (currentItem.getId()) {
            case SettingsConstantsID.TIME_FORMAT_ID:
                if (timeFormat.equals("24hourTimeFormat")) {
                    turnOn(currentItem, radioButton);
                } else {
                    turnOff(currentItem, radioButton);
                }
                break;
            case SettingsConstantsID.TIME_12HR_FORMAT_ID:
                if (timeFormat.equals("12hourTimeFormat")) {
                    turnOn(currentItem, radioButton);
                } else {
                    turnOff(currentItem, radioButton);
                }
                break;
            case SettingsConstantsID.TEMP_UNIT_ID:
                if (temperatureUnit.equals("\u00b0F")) {
                    turnOn(currentItem, radioButton);
                } else {
                    turnOff(currentItem, radioButton);
                }
                break;
            case SettingsConstantsID.TEMP_CELSIUS_ID:
                if (temperatureUnit.equals("\u00b0C")) {
                    turnOn(currentItem, radioButton);
                } else {
                    turnOff(currentItem, radioButton);
                }
                break;
            case SettingsConstantsID.MAP_VIEW_ID:
                if (viewType.equals("CategoryMapView")) {
                    turnOn(currentItem, radioButton);
                } else {
                    turnOff(currentItem, radioButton);
                }

                break;
            case SettingsConstantsID.GRID_VIEW_ID:
                if (viewType.equals("CategoryGridView")) {
                    turnOn(currentItem, radioButton);
                } else {
                    turnOff(currentItem, radioButton);
                }
                break;
        }

        // A click toggles only this row; the other option rows are updated by the rebinds that the
        // two helpers below trigger.
        if (currentItem.getClickable()) {
            itemView.setOnClickListener(v -> {
                if (radioButton.isChecked()) {
                    turnOff(currentItem, radioButton);
                    onSettingsPanelListItemClickListener.onClick(currentItem);
                } else {
                    turnOn(currentItem, radioButton);
                    onSettingsPanelListItemClickListener.onClick(currentItem);
                }

                handleOnOffForTime();
                handleOnOffForTemperature();

            });


        }

    }

    private void disableWatchTimeSlider(SettingsPanelItem currentItem, SettingsPanelViewHolder holder, boolean clickable) {
        // Disabled slider parts are tinted with the disabled colour. MULTIPLY with white leaves
        // the drawable's own colours unchanged, which is how the enabled branch restores it.
        int response = context.getResources().getColor(R.color.generic_disabled_color);

        holder.seekBar.setEnabled(clickable);
        holder.lowestMinInterval.setEnabled(clickable);
        holder.highestMinInterval.setEnabled(clickable);


        if (!clickable) {
            holder.seekBar.getProgressDrawable().setColorFilter(response, PorterDuff.Mode.MULTIPLY);
            holder.lowestMinInterval.setTextColor(response);
            holder.highestMinInterval.setTextColor(response);
        } else {

            holder.seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            holder.lowestMinInterval.setTextColor(Color.WHITE);
            holder.highestMinInterval.setTextColor(Color.WHITE);
        }

    }

    private void disableAudioMixer(SettingsPanelItem currentItem, SettingsPanelViewHolder holder, boolean clickable) {
        // Reads colours through the holder's own context rather than the shared field.
        Context context = holder.itemView.getContext();

        holder.seekBar.setEnabled(clickable);
        holder.musicNoteImage.setEnabled(clickable);
        holder.audioImage.setEnabled(clickable);


        if (!clickable) {
            holder.seekBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.generic_disabled_color), PorterDuff.Mode.MULTIPLY);
            holder.musicNoteImage.setColorFilter(context.getResources().getColor(R.color.generic_disabled_color));
            holder.audioImage.setColorFilter(context.getResources().getColor(R.color.generic_disabled_color));
        } else {

            holder.seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            holder.musicNoteImage.setColorFilter(Color.WHITE);
            holder.audioImage.setColorFilter(Color.WHITE);
        }

    }

    /**
     * Check to see which state each settings panel item is and ensure they are turned on or off
     * whenever needed.
     *
     * @param currentItem
     * @param buttonHolder
     */
    private void handleIfDisable(SettingsPanelItem currentItem, SettingsPanelViewHolder buttonHolder) {
        // Both branches set every flag, so a reused holder never keeps the disabled look of a
        // previous item. The mixer and watch time sliders are also restyled to match.
        if (!currentItem.getClickable()) {

            buttonHolder.aSwitch.setEnabled(false);
            buttonHolder.aSwitch.setClickable(false);
            buttonHolder.titleTV.setEnabled(false);
            buttonHolder.titleTV.setTextColor(buttonHolder.titleTV.getContext().getResources().getColor(R.color.generic_disabled_color));
            if (currentItem.getId() == SettingsConstantsID.AUDIO_MIXER_ID) {
                disableAudioMixer(currentItem, buttonHolder, false);
            }

            if (currentItem.getId() == SettingsConstantsID.WATCH_TIME_INTERVAL_ID) {
                disableWatchTimeSlider(currentItem, buttonHolder, false);
            }
        } else {

            buttonHolder.aSwitch.setClickable(true);
            buttonHolder.aSwitch.setEnabled(true);
            buttonHolder.titleTV.setEnabled(true);
            buttonHolder.titleTV.setTextColor(Color.WHITE);
            if (currentItem.getId() == SettingsConstantsID.AUDIO_MIXER_ID) {
                disableAudioMixer(currentItem, buttonHolder, true);
            }
            if (currentItem.getId() == SettingsConstantsID.WATCH_TIME_INTERVAL_ID) {
                disableWatchTimeSlider(currentItem, buttonHolder, true);
            }
        }
    }

    /**
     * Loops through the setting panel items and turns off items of the time settings and time view.
     */
    private void handleOnOffForTime() {
        // The time format rows are clickable only while everything is not hidden and the time is
        // shown.
        for (SettingsPanelItem currentItem : itemList) {
            if (currentItem.getId() == SettingsConstantsID.TIME_12HR_FORMAT_ID ||
                    currentItem.getId() == SettingsConstantsID.TIME_FORMAT_ID) {

                if (usersSharedPref.isEverythingHidden()) {
                    currentItem.setClickable(false);
                } else {
                    currentItem.setClickable(usersSharedPref.showTime());
                }
            }
        }
        // Rebinds every row, so the refreshed clickable flags reach their views.
        notifyDataSetChanged();
    }

    private void handleOnOffForMusic() {
        for (SettingsPanelItem currentItem : itemList) {
            if (currentItem.getId() == SettingsConstantsID.POP_ID ||
                    currentItem.getId() == SettingsConstantsID.MOOD_ID) {
                // The pop, mood and music spinner rows follow the music preference alone.
                currentItem.setClickable(usersSharedPref.getMusicChecked());
            } else if (currentItem.getId() == SettingsConstantsID.MUSIC_ID) {
                currentItem.setClickable(usersSharedPref.getMusicChecked());
            } else if (currentItem.getId() == SettingsConstantsID.AUDIO_MIXER_ID) {
                // The mixer needs both sources on: music on with camera audio off makes it
                // unclickable.
                currentItem.setClickable(usersSharedPref.getMusicChecked() && (usersSharedPref.getCameraAudioChecked()));
            }
        }
        notifyDataSetChanged();
    }

    private void handleOnOffForSpotify() {
        for (SettingsPanelItem currentItem : itemList) {
            if (currentItem.getId() == SettingsConstantsID.SPOTIFY_PLAYLIST_ID) {
                // Only the playlist row follows the Spotify preference; the Spotify switch itself
                // is not changed here.
                currentItem.setClickable(usersSharedPref.getSpotifyMusicChecked());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Loops through the setting panel items and turns off items of the temperature.
     */
    private void handleOnOffForTemperature() {
        for (SettingsPanelItem currentItem : itemList) {
            if (currentItem.getId() == SettingsConstantsID.TEMP_UNIT_ID ||
                    currentItem.getId() == SettingsConstantsID.TEMP_CELSIUS_ID) {
                // The temperature rows follow the weather preference alone; unlike the time rows,
                // hiding everything does not affect them here.
                currentItem.setClickable(usersSharedPref.showWeather());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes the list after a category view change.
     */
    private void handleOnOffForCategoryView() {
        for (SettingsPanelItem currentItem : itemList) {
            if (currentItem.getId() != SettingsConstantsID.MAP_VIEW_ID) {
                currentItem.getId();
            }
        }
        // Rebinds every row, so the map and grid radio rows reread the category view preference.
        notifyDataSetChanged();
    }

    /**
     * Will check to see if watchlist is on and update the setting panel item for watchlist
     * accordingly.
     */
    private void handleOnOffForWatchlist() {
        for (SettingsPanelItem currentItem : itemList) {
            if (currentItem.getId() == SettingsConstantsID.WATCHLIST_ID) {
                // Every watchlist row receives the same value from the single watchlist
                // preference.
                currentItem.setEnabled(usersSharedPref.getWatchlist());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The information ids map to the two shared codes. Any other row returns its own position,
        // so RecyclerView only reuses an ordinary holder for the same position.
        SettingsPanelItem item = itemList.get(position);
        int itemId = item.getId();
        if (itemId == SettingsConstantsID.FAQ_ID
                || itemId == SettingsConstantsID.ALL_ACCESS_ID
                || itemId == SettingsConstantsID.ALL_ACCESS_GRANTED
                || itemId == SettingsConstantsID.REMOTE_IMAGE_ID
                || itemId == SettingsConstantsID.QUICK_GUIDE_ID) {
            return INFORMATION_VIEW_TYPE;
        } else if (itemId == SettingsConstantsID.TERMS_OF_SERVICE_ID
                || itemId == SettingsConstantsID.PRIVACY_POLICY_ID) {
            return INFORMATION_TOS_PP_VIEW_TYPE;
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses these ids only when stable ids are enabled on the adapter.
        return getWatchlistid(position);
    }

    private int getWatchlistid(int index) {
        SettingsPanelItem wrm = itemList.get(index);
        int watchlistId;
        // Watchlist rows share one setting id, so they are told apart by their watchlist id; every
        // other row uses its setting id.
        if (wrm.getId() == SettingsConstantsID.WATCHLIST_ID) {
            watchlistId = wrm.getWatchlistId();
        } else {
            watchlistId = wrm.getId();
        }
        return watchlistId;
    }

    private CustomPair<String, String> buildPair(String name, String soundTrackId) {
        // The first value is the label the spinner shows; the second is the stored id.
        return new CustomPair<>(name, soundTrackId);
    }

    private String amtOfMins(int i) {
        // Must produce the labels used in listForSpinnerAdapter: 1 gives "1 Min" and 15 gives "15
        // Mins". A value of 0 gives "0 Min", which matches no entry.
        if (i > 1) {
            return i + " Mins";
        }
        return i + " Min";
    }

    @NonNull
    private List<CustomPair<String, Integer>> listForSpinnerAdapter() {
        List<CustomPair<String, Integer>> times = new ArrayList<>();
        // The labels must equal what amtOfMins builds, because the selected entry is found by
        // equality on both the label and the minute count.
        times.add(new CustomPair<>("1 Min", 1));
        times.add(new CustomPair<>("3 Mins", 3));
        times.add(new CustomPair<>("5 Mins", 5));
        times.add(new CustomPair<>("15 Mins", 15));
        times.add(new CustomPair<>("30 Mins", 30));
        return times;
    }

    private List<CustomPair<String, String>> listForFavoritesOrderAdapter() {
        List<CustomPair<String, String>> listOfStrings = new ArrayList<>();
        listOfStrings.add(new CustomPair<>("Alphabetical Order", "Alphabetical Order"));
        // The stored value "Chronological Order" is shown as "By date added"; setUpSpinner maps it
        // back when it looks up the selection.
        listOfStrings.add(new CustomPair<>("By date added", "Chronological Order"));

        return listOfStrings;
    }

    @NonNull
    private List<CustomPair<String, String>> listForMusicSpinnerAdapter() {
        List<CustomPair<String, String>> times = new ArrayList<>();
        // Stations, when present, replace the fixed list completely; their name is the label and
        // their id the stored value.
        if (Util.checkIfListIsNotEmpty(playlist)) {
            for (RadioStation station : playlist) {
                times.add(buildPair(station.name, station.id));
            }
        } else {
            times.add(buildPair("Pop", "Pop"));
            times.add(buildPair("Rock", "Rock"));
            times.add(buildPair("Mood", "Mood"));
            times.add(buildPair("Meditation", "Meditation"));
            // Before the cutoff time, the fallback list has five entries; after it, four.
            if (System.currentTimeMillis() < HOLIDAY_TO_EXPIRE) {
                times.add(buildPair("Holiday Cheer", "holidays"));
            }
        }
        return times;
    }

    private List<CustomPair<String, String>> listForTimeAdapter() {
        List<CustomPair<String, String>> temps = new ArrayList<>();
        // Labels are what the spinner shows; the second values are the stored time format strings
        // matched elsewhere in this adapter.
        temps.add(new CustomPair<>("24 Hours", "24hourTimeFormat"));
        temps.add(new CustomPair<>("12 Hours", "12hourTimeFormat"));
        return temps;
    }

    private List<CustomPair<String, String>> listForTemperatureAdapter() {
        List<CustomPair<String, String>> temps = new ArrayList<>();
        temps.add(new CustomPair<>("\u00b0F", "\u00b0F"));
        temps.add(new CustomPair<>("\u00b0C", "\u00b0C"));
        return temps;
    }

    private void setUpSpinner(Spinner spinner, List<CustomPair<String, String>> settingsPanelItems, String spinnerTitle, String spinnerId) {
        ArrayAdapter<CustomPair<String, String>> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item,
                settingsPanelItems);
        adapter.setDropDownViewResource(R.layout.spinner_item_layout);
        spinner.setAdapter(adapter);
        // Rebuilds the displayed label from the stored value so getPosition can find the pair. For
        // example, "24hourTimeFormat" contains "hour", so it becomes "24 Hours", and the pair
        // matches the first time entry at position 0.
        spinnerTitle = (spinnerTitle.contains("hour") ? returnProperFirst(spinnerTitle) : spinnerTitle);
        // For example, "Chronological Order" becomes "By date added", which with the id
        // "Chronological Order" selects position 1 of the favorites list.
        spinnerTitle = spinnerTitle.contains("Chronological Order") ? "By date added" : spinnerTitle;
        CustomPair<String, String> preSelectedPair = new CustomPair<>(spinnerTitle, spinnerId);
        // ArrayAdapter.getPosition finds the entry by equals on CustomPair and returns -1 when
        // nothing matches.
        int pos = adapter.getPosition(preSelectedPair);
        spinner.setSelection(pos);
    }


    private List<CustomPair<String, String>> listForSpotifyPlaylistAdapter() {
        List<CustomPair<String, String>> spotifyPlaylist = new ArrayList<>();
        // spotifyPlaylists must be non-null here; setUpSpinners checks this before calling.
        for (SpotifyPlaylist playlist : spotifyPlaylists) {
            spotifyPlaylist.add(buildPair(playlist.name, playlist.uri));
        }
        return spotifyPlaylist;
    }

    //sets up the spinner by processing the spinners according to the setting item id
    private void setUpSpinners(Spinner spinner, SettingsPanelItem currentItem) {
        switch (currentItem.getId()) {
            default:
                break;
            case SettingsConstantsID.TIME_INTERVAL_ID:
                // Unlike the other spinners, this one pairs labels with Integer minute values, so
                // it builds its adapter directly instead of using setUpSpinner.
                ArrayAdapter<CustomPair<String, Integer>> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item,
                        listForSpinnerAdapter());
                adapter.setDropDownViewResource(R.layout.spinner_item_layout);
                spinner.setAdapter(adapter);
                spinner.setSelection(adapter.getPosition(new CustomPair<>(amtOfMins(usersSharedPref.getTimeIntervalInMin()),
                        Integer.valueOf(usersSharedPref.getTimeIntervalInMin()))));
                break;
            case SettingsConstantsID.MUSIC_ID:
                setUpSpinner(spinner, listForMusicSpinnerAdapter(), usersSharedPref.getSoundTrackName(), usersSharedPref.getSoundTrackId());
                break;
            case SettingsConstantsID.TIME_FORMAT_ID:
                setUpSpinner(spinner, listForTimeAdapter(), usersSharedPref.getTimeFormat(), usersSharedPref.getTimeFormat());
                break;
            case SettingsConstantsID.TEMP_UNIT_ID:
                setUpSpinner(spinner, listForTemperatureAdapter(), usersSharedPref.getTempUnitPref(), usersSharedPref.getTempUnitPref());
                break;
            case SettingsConstantsID.SPOTIFY_PLAYLIST_ID:
                // With no playlists, the spinner is left as it was, with no adapter set here.
                if (spotifyPlaylists != null && spotifyPlaylists.size() > 0) {
                    setUpSpinner(spinner, listForSpotifyPlaylistAdapter(), usersSharedPref.getSpotifyName(), usersSharedPref.getSpotifyId());
                }
                break;
            case SettingsConstantsID.FAVORITES_ORDER:
                setUpSpinner(spinner, listForFavoritesOrderAdapter(), usersSharedPref.getFavoritesOrder(), usersSharedPref.getFavoritesOrder());
                break;
        }
    }

    /**
     * Returns true when exactly one camera source is on, so turning that one off would leave
     * none. For example, subscribed with watchlist on and trending and
     * featured off gives true. With no watchlist rows (id 16) in the list, exactly one of trending
     * or featured on also gives true. For non-subscribers, only trending and featured are
     * considered.
     */
    private boolean isOnlyOneCameraSourceOn(boolean amSubscribed, boolean watchlistIsOn, boolean trendingIsOn, boolean featuredIsOn) {
        if (amSubscribed) {
            boolean exactlyOneSourceOn = (watchlistIsOn && !trendingIsOn && !featuredIsOn) || (trendingIsOn && !watchlistIsOn && !featuredIsOn) || (featuredIsOn && !watchlistIsOn && !trendingIsOn);
            // The second clause applies only when the list has no watchlist rows. For example,
            // subscribed with the watchlist preference on, trending on, featured off and no
            // watchlist rows: exactlyOneSourceOn is false but this clause gives true.
            return ((exactlyOneSourceOn) || (!areThereItemsInSettingsPanel() && ((!trendingIsOn && featuredIsOn) || trendingIsOn && !featuredIsOn)));
        } else {
            // For non-subscribers this is an exclusive-or of trending and featured: both on, or
            // both off, gives false.
            return ((trendingIsOn && !featuredIsOn) || (!trendingIsOn && featuredIsOn));
        }
    }

    private void checkIfEverythingIsHidden(boolean isItHidden) {
        // Writes the opposite of isItHidden to four preferences: passing true hides weather,
        // likes, views and the ticker.
        usersSharedPref.setShowWeather(!isItHidden);
        usersSharedPref.setLikesShown(!isItHidden);
        usersSharedPref.setViewsShown(!isItHidden);
        usersSharedPref.setTickerVisibility(!isItHidden);

    }

    /**
     * Scratch list filled by collectWatchlistRows and emptied by the switch click handler after
     * each guard check.
     */
    private final ArrayList<SettingsPanelItem> listOfWatchlistCameras = new ArrayList<>();

    private boolean checkIfTheListOfWatchlistCamerasIsEqualToThoseBeingDeleted(int minOfCameras) {
        // Appends the current watchlist rows before counting, so the list must be empty beforehand
        // for the count to be right.
        collectWatchlistRows();
        if (listOfWatchlistCameras != null && listOfItemsToBeDeleted != null) {
            // For example, 2 titles pending deletion plus a minimum of 1 gives 3. With exactly 3
            // watchlist rows this returns true and the switch-off is refused.
            int sizeOfList = listOfItemsToBeDeleted.size() + minOfCameras;
            return sizeOfList == listOfWatchlistCameras.size();
        } else {
            // Reached while no deletion titles have been set yet, so the guard falls back to
            // onlyOneSourceOn alone for other rows and does not block watchlist rows.
            return false;
        }

    }

    private void collectWatchlistRows() {
        for (SettingsPanelItem item : itemList) {
            if (item.getId() == SettingsConstantsID.WATCHLIST_ID) {
                listOfWatchlistCameras.add(item);
            }
        }
    }

    private boolean areThereItemsInSettingsPanel() {
        // Stops at the first watchlist row; an empty list gives false.
        for (SettingsPanelItem item : itemList) {
            if (item.getId() == SettingsConstantsID.WATCHLIST_ID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the switch, the item's enabled flag and the on/off label in step; the label needs the
     * context captured in onCreateViewHolder.
     */
    private void turnOn(SettingsPanelItem currentItem, SwitchCompat switchCompat) {
        switchCompat.setChecked(true);
        currentItem.setEnabled(true);
        switchCompat.setText(context.getString(R.string.on));
    }

    private void turnOff(SettingsPanelItem currentItem, SwitchCompat switchCompat) {
        // Mirror of turnOn: unchecks the switch, disables the item and shows the off label.
        switchCompat.setChecked(false);
        currentItem.setEnabled(false);
        switchCompat.setText(context.getString(R.string.off));
    }

    private void turnOn(SettingsPanelItem currentItem, RadioButton radioButton) {
        // Radio rows have no on/off text, so only the checked state and the item's enabled flag
        // change.
        radioButton.setChecked(true);
        currentItem.setEnabled(true);
    }

    private void turnOff(SettingsPanelItem currentItem, RadioButton radioButton) {
        // Unchecks the radio button and clears the item's enabled flag, with no text change.
        radioButton.setChecked(false);
        currentItem.setEnabled(false);
    }

    private String returnProperFirst(String chosenSetting) {
        // "24" is checked first, so "24hourTimeFormat" gives "24 Hours" and "12hourTimeFormat"
        // gives "12 Hours"; any other value is returned unchanged.
        if (chosenSetting.contains("24")) {
            return "24 Hours";
        }
        if (chosenSetting.contains("12")) {
            return "12 Hours";
        }
        return chosenSetting;
    }
}
