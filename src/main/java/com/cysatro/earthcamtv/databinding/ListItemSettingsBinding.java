/*
 * Binds a settings list item made of an icon and a title inside a LinearLayout root, which is also
 * exposed as settingsItemLayout. Inflation creates the views, and bind finds the icon and title by
 * id, throwing a NullPointerException that names whichever is absent first.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class ListItemSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIv;

  /**
   * Same object as the root, so changes through either field affect one view.
   */
  @NonNull
  public final LinearLayout settingsItemLayout;

  @NonNull
  public final TextView titleTv;

  private ListItemSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv,
      @NonNull LinearLayout settingsItemLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.settingsItemLayout = settingsItemLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; attaching is done separately below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.list_item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // No lookup here: this view is the root itself, which findChildViewById does not match, so
      // the root is cast directly. A root that is not a LinearLayout throws ClassCastException at
      // this point, before title_tv is checked.
      LinearLayout settingsItemLayout = (LinearLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so both fields refer to the same
      // LinearLayout.
      return new ListItemSettingsBinding((LinearLayout) rootView, iconIv, settingsItemLayout,
          titleTv);
    }
    // Names icon_iv or title_tv, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
