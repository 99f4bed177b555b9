/*
 * Binds the quick_guide_item layout, a FrameLayout root with a title text and a bar view, to typed
 * fields. The inflate overloads inflate without attaching, add the root to the parent only on
 * request, then call bind. bind requires qg_title and then v_bar, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class QuickGuideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView qgTitle;

  /**
   * Typed as plain View, so whatever view carries the v_bar ID passes the lookup; only qg_title
   * must be a TextView.
   */
  @NonNull
  public final View vBar;

  private QuickGuideItemBinding(@NonNull FrameLayout rootView, @NonNull TextView qgTitle,
      @NonNull View vBar) {
    this.rootView = rootView;
    this.qgTitle = qgTitle;
    this.vBar = vBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickGuideItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qg_title;
      TextView qgTitle = ViewBindings.findChildViewById(rootView, id);
      if (qgTitle == null) {
        break missingId;
      }

      id = R.id.v_bar;
      View vBar = ViewBindings.findChildViewById(rootView, id);
      if (vBar == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a FrameLayout fails
      // here with ClassCastException rather than with a missing-ID message.
      return new QuickGuideItemBinding((FrameLayout) rootView, qgTitle, vBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
