/*
 * Wraps the icon_header_item layout, a FrameLayout root holding a divider, an icon, a label and
 * the layout that contains them, as one field per view. The inflate overloads produce the root and
 * pass it to bind. bind checks the four ids in a fixed order and builds the binding only when all
 * of them resolve, and otherwise throws naming the first missing id.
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

public final class IconHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so whatever view class carries the divider id in the layout is
   * accepted by the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final LinearLayout headerLayout;

  private IconHeaderItemBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView headerIcon, @NonNull TextView headerLabel,
      @NonNull LinearLayout headerLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerIcon = headerIcon;
    this.headerLabel = headerLabel;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation returns the layout root itself because attachToRoot is false; the parent, when
    // given, only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.icon_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconHeaderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: divider is checked
      // first and header_layout last.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The FrameLayout cast is made only after all four lookups succeed, so a root of another
      // class fails here with ClassCastException.
      return new IconHeaderItemBinding((FrameLayout) rootView, divider, headerIcon, headerLabel,
          headerLayout);
    }
    // For a missing icon, for example, the message ends in
    // "com.cysatro.earthcamtv:id/header_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
