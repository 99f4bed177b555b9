/*
 * Wraps a layout whose root is a LinearLayout and which exposes no child views, so the binding
 * holds only the root that getRoot returns; both inflate overloads end in bind.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysatro.earthcamtv.R;

public final class VhAllAccessRowTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VhAllAccessRowTextBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhAllAccessRowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhAllAccessRowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_all_access_row_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhAllAccessRowTextBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, and casting null succeeds. Without this
    // check a null root would be stored and would only surface when the result of getRoot is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VhAllAccessRowTextBinding((LinearLayout) rootView);
  }
}
