/*
 * Wraps the list_item_settings_spacer layout, whose root is exposed as a plain View with no child
 * fields. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * only on request, and pass the root to bind. bind makes no cast, so a root of any view type is
 * accepted.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysatro.earthcamtv.R;

public final class ListItemSettingsSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemSettingsSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_settings_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsSpacerBinding bind(@NonNull View rootView) {
    // Nothing is looked up here, so a null root is the only failure, and the exception message is
    // just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemSettingsSpacerBinding(rootView);
  }
}
