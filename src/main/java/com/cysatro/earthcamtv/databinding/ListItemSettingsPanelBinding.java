/*
 * Inflates or wraps the list_item_settings_panel layout and exposes its views as typed final
 * fields: sixteen public fields, fifteen found below the root by ID and one that is the root
 * itself. Both inflate overloads end in bind, and bind can also be called directly on a root that
 * was inflated elsewhere. bind resolves every field before the private constructor runs, so a
 * built instance never holds a null view. A missing child ends binding with a NullPointerException
 * that names that child's resource, instead of returning a partly filled object.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class ListItemSettingsPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind stores the same FrameLayout object here and in settingsListItem.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final TextView descriptionPreference;

  @NonNull
  public final TextView highestMinInterval;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView lowestMinInterval;

  @NonNull
  public final ImageView musicImg;

  @NonNull
  public final LinearLayout seekbarLayout;

  @NonNull
  public final AppCompatCheckBox settingsCheckbox;

  /**
   * Not found by ID: bind assigns the root view itself, so this field and getRoot() refer to one
   * object.
   */
  @NonNull
  public final FrameLayout settingsListItem;

  @NonNull
  public final RadioButton settingsRadiobtn;

  @NonNull
  public final SeekBar settingsSeekbar;

  @NonNull
  public final Spinner settingsSpinner;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView thumbTxt;

  @NonNull
  public final ImageView thumbTxtTriangle;

  @NonNull
  public final TextView titlePreference;

  /**
   * Private, so bind is the only caller, and bind only gets here after every lookup returned
   * non-null.
   */
  private ListItemSettingsPanelBinding(@NonNull FrameLayout rootView, @NonNull ImageView audioImg,
      @NonNull TextView descriptionPreference, @NonNull TextView highestMinInterval,
      @NonNull ImageView ivIcon, @NonNull TextView lowestMinInterval, @NonNull ImageView musicImg,
      @NonNull LinearLayout seekbarLayout, @NonNull AppCompatCheckBox settingsCheckbox,
      @NonNull FrameLayout settingsListItem, @NonNull RadioButton settingsRadiobtn,
      @NonNull SeekBar settingsSeekbar, @NonNull Spinner settingsSpinner,
      @NonNull SwitchCompat switch1, @NonNull TextView thumbTxt,
      @NonNull ImageView thumbTxtTriangle, @NonNull TextView titlePreference) {
    this.rootView = rootView;
    this.audioImg = audioImg;
    this.descriptionPreference = descriptionPreference;
    this.highestMinInterval = highestMinInterval;
    this.ivIcon = ivIcon;
    this.lowestMinInterval = lowestMinInterval;
    this.musicImg = musicImg;
    this.seekbarLayout = seekbarLayout;
    this.settingsCheckbox = settingsCheckbox;
    this.settingsListItem = settingsListItem;
    this.settingsRadiobtn = settingsRadiobtn;
    this.settingsSeekbar = settingsSeekbar;
    this.settingsSpinner = settingsSpinner;
    this.switch1 = switch1;
    this.thumbTxt = thumbTxt;
    this.thumbTxtTriangle = thumbTxtTriangle;
    this.titlePreference = titlePreference;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have nothing to be resolved against; the
   * caller must attach the view and give it layout parameters itself.
   */
  @NonNull
  public static ListItemSettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after the layout is already inflated.
   */
  @NonNull
  public static ListItemSettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent,
    // and that root is what bind expects; the parent is still used to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.list_item_settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first missing one, so only that ID is
   * reported even if several are absent.
   */
  @NonNull
  public static ListItemSettingsPanelBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID that failed.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the success path
    // returns from inside it and never reaches the throw.
    missingId: {
      id = R.id.audio_img;
      ImageView audioImg = ViewBindings.findChildViewById(rootView, id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.description_preference;
      TextView descriptionPreference = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPreference == null) {
        break missingId;
      }

      id = R.id.highest_min_interval;
      TextView highestMinInterval = ViewBindings.findChildViewById(rootView, id);
      if (highestMinInterval == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lowest_min_interval;
      TextView lowestMinInterval = ViewBindings.findChildViewById(rootView, id);
      if (lowestMinInterval == null) {
        break missingId;
      }

      id = R.id.music_img;
      ImageView musicImg = ViewBindings.findChildViewById(rootView, id);
      if (musicImg == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.settings_checkbox;
      AppCompatCheckBox settingsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsCheckbox == null) {
        break missingId;
      }

      // A plain cast with no lookup: a root that is not a FrameLayout fails here with
      // ClassCastException, not with the missing-ID message.
      FrameLayout settingsListItem = (FrameLayout) rootView;

      id = R.id.settings_radiobtn;
      RadioButton settingsRadiobtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsRadiobtn == null) {
        break missingId;
      }

      id = R.id.settings_seekbar;
      SeekBar settingsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_spinner;
      Spinner settingsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (settingsSpinner == null) {
        break missingId;
      }

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.thumb_txt;
      TextView thumbTxt = ViewBindings.findChildViewById(rootView, id);
      if (thumbTxt == null) {
        break missingId;
      }

      id = R.id.thumb_txt_triangle;
      ImageView thumbTxtTriangle = ViewBindings.findChildViewById(rootView, id);
      if (thumbTxtTriangle == null) {
        break missingId;
      }

      id = R.id.title_preference;
      TextView titlePreference = ViewBindings.findChildViewById(rootView, id);
      if (titlePreference == null) {
        break missingId;
      }

      return new ListItemSettingsPanelBinding((FrameLayout) rootView, audioImg,
          descriptionPreference, highestMinInterval, ivIcon, lowestMinInterval, musicImg,
          seekbarLayout, settingsCheckbox, settingsListItem, settingsRadiobtn, settingsSeekbar,
          settingsSpinner, switch1, thumbTxt, thumbTxtTriangle, titlePreference);
    }
    // getResourceName gives the package:type/entry form, so if description_preference were absent,
    // id would hold R.id.description_preference and the message would end in
    // <package>:id/description_preference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
