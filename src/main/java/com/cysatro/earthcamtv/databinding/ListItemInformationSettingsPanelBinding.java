/*
 * Binds the information settings panel item, which has the same six children and FrameLayout root
 * as ListItemInfoSettingsTosBinding but inflates its own layout resource. Inflation produces the
 * view tree, and bind then finds the description, divider, info container, stars, icon and title
 * by id in that order. All six must be present: the first one not found stops the search and a
 * NullPointerException names its resource, so no field of a built binding is null.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class ListItemInformationSettingsPanelBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView reviewStars;

  @NonNull
  public final ImageView settingsIconIv;

  @NonNull
  public final TextView titleTv;

  private ListItemInformationSettingsPanelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull View horizontalDivider,
      @NonNull LinearLayout infoLayout, @NonNull ImageView reviewStars,
      @NonNull ImageView settingsIconIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.description = description;
    this.horizontalDivider = horizontalDivider;
    this.infoLayout = infoLayout;
    this.reviewStars = reviewStars;
    this.settingsIconIv = settingsIconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInformationSettingsPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInformationSettingsPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates list_item_information_settings_panel rather than the tos layout, though the ids
    // looked up are the same.
    View root = inflater.inflate(R.layout.list_item_information_settings_panel, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInformationSettingsPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // A break out of this block skips construction and leaves id at the lookup that failed, for
    // example R.id.review_stars when the first three children exist but the star image does not.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.review_stars;
      ImageView reviewStars = ViewBindings.findChildViewById(rootView, id);
      if (reviewStars == null) {
        break missingId;
      }

      id = R.id.settings_icon_iv;
      ImageView settingsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsIconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child is found, and it fails if the layout's
      // root is another type.
      return new ListItemInformationSettingsPanelBinding((FrameLayout) rootView, description,
          horizontalDivider, infoLayout, reviewStars, settingsIconIv, titleTv);
    }
    // Resolves the numeric id to its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
