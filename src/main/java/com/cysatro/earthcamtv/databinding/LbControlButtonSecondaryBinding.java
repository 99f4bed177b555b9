/*
 * Wraps the lb_control_button_secondary layout, a FrameLayout root with two ImageView children
 * stored as button and icon. The inflate overloads produce the root and hand it to bind. bind
 * resolves the two ids in order and builds the binding only when both are present, otherwise
 * throwing a NullPointerException that names the first id it could not find.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class LbControlButtonSecondaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up as an ImageView, so a view of another class under this id in the layout would not
   * match this field's type.
   */
  @NonNull
  public final ImageView button;

  @NonNull
  public final ImageView icon;

  private LbControlButtonSecondaryBinding(@NonNull FrameLayout rootView, @NonNull ImageView button,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbControlButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbControlButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned to bind; attaching is done below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.lb_control_button_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbControlButtonSecondaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // button is checked before icon, so when both are absent the error names button.
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a wrong root class fails here with
      // ClassCastException.
      return new LbControlButtonSecondaryBinding((FrameLayout) rootView, button, icon);
    }
    // For a missing icon, for example, this gives "com.cysatro.earthcamtv:id/icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
