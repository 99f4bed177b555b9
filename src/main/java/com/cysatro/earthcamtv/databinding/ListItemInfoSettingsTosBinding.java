/*
 * Binds one list item for the information settings entry, exposing a description, a divider, an
 * info container, a star image, an icon and a title inside a FrameLayout root. The inflate
 * overloads create the views from the layout and hand the root to bind, which resolves the six
 * children by id in a fixed order. Construction happens only when every lookup succeeds; otherwise
 * a NullPointerException names the first absent id. The root must be a FrameLayout, because bind
 * casts it after the lookups.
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

public final class ListItemInfoSettingsTosBinding implements ViewBinding {
  /**
   * Returned by getRoot with its FrameLayout type, so callers need no cast.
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

  private ListItemInfoSettingsTosBinding(@NonNull FrameLayout rootView,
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
  public static ListItemInfoSettingsTosBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item: no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInfoSettingsTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here; whether to attach is decided below.
    View root = inflater.inflate(R.layout.list_item_info_settings_tos, parent, false);
    // attachToParent true with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInfoSettingsTosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Each step sets id before its lookup, so a break carries the absent view's id; if description
    // and horizontal_divider are found but info_layout is not, the exception names info_layout.
    missingId: {
      id = R.id.description;
      // A child whose type does not match the declared field type fails here with
      // ClassCastException rather than producing null.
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

      // Reached only if all six children exist; the cast throws ClassCastException when the
      // layout's root is not a FrameLayout.
      return new ListItemInfoSettingsTosBinding((FrameLayout) rootView, description,
          horizontalDivider, infoLayout, reviewStars, settingsIconIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
