/*
 * Wraps the lb_browse_title layout, whose root is an ECTVTitleView. bind does no id lookups: after
 * a null check it casts the root once and exposes it as both the private root and
 * browseTitleGroup.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.browsecategories.ectvleanbackviews.ECTVTitleView;

public final class LbBrowseTitleBinding implements ViewBinding {
  @NonNull
  private final ECTVTitleView rootView;

  /**
   * Refers to the same object as rootView, so changes made through either reference apply to the
   * one root view.
   */
  @NonNull
  public final ECTVTitleView browseTitleGroup;

  private LbBrowseTitleBinding(@NonNull ECTVTitleView rootView,
      @NonNull ECTVTitleView browseTitleGroup) {
    this.rootView = rootView;
    this.browseTitleGroup = browseTitleGroup;
  }

  @Override
  @NonNull
  public ECTVTitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static LbBrowseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbBrowseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lb_browse_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbBrowseTitleBinding bind(@NonNull View rootView) {
    // This explicit check is the only guard in bind, because no child lookup exists that could
    // fail and name a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an ECTVTitleView fails here with ClassCastException instead of a
    // missing-view error.
    ECTVTitleView browseTitleGroup = (ECTVTitleView) rootView;

    return new LbBrowseTitleBinding((ECTVTitleView) rootView, browseTitleGroup);
  }
}
