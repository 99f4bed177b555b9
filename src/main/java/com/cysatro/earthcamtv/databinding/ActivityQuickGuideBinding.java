/*
 * Gives typed access to the quick guide screen's views, so each is looked up once from an inflated
 * layout. Both inflate overloads create the view tree and hand it to bind. bind finds each of the
 * eight child views by id and passes them, with the root, to the private constructor. If any child
 * is absent, bind throws instead of building a partial binding, so callers can use every public
 * field without null checks. The layout's root must be a FrameLayout, because bind casts it to
 * one.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

/**
 * Holds the views of the activity_quick_guide layout. Every field is non-null after bind returns.
 */
public final class ActivityQuickGuideBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is private, so callers reach it through the
   * ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ProgressBar qgProgressBar;

  @NonNull
  public final ImageView remoteNav;

  @NonNull
  public final ImageView screenshotIv;

  @NonNull
  public final Button skipQgBtn;

  @NonNull
  public final RecyclerView titlesListRv;

  /**
   * Only bind calls this, and only after all eight lookups have succeeded.
   */
  private ActivityQuickGuideBinding(@NonNull FrameLayout rootView, @NonNull TextView descriptionTv,
      @NonNull LinearLayout hintLayout, @NonNull TextView hintTv,
      @NonNull ProgressBar qgProgressBar, @NonNull ImageView remoteNav,
      @NonNull ImageView screenshotIv, @NonNull Button skipQgBtn,
      @NonNull RecyclerView titlesListRv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.hintLayout = hintLayout;
    this.hintTv = hintTv;
    this.qgProgressBar = qgProgressBar;
    this.remoteNav = remoteNav;
    this.screenshotIv = screenshotIv;
    this.skipQgBtn = skipQgBtn;
    this.titlesListRv = titlesListRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it, and
    // attaching is done in the next step. A null parent therefore works when attachToParent is
    // false, but attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_quick_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickGuideBinding bind(@NonNull View rootView) {
    // The first view missing, in field order, is reported by name.
    int id;
    // The labelled block lets each failed lookup jump past the constructor with id still holding
    // the id being searched, so one throw site serves all eight views.
    missingId: {
      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.qg_progress_bar;
      ProgressBar qgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qgProgressBar == null) {
        break missingId;
      }

      id = R.id.remote_nav;
      ImageView remoteNav = ViewBindings.findChildViewById(rootView, id);
      if (remoteNav == null) {
        break missingId;
      }

      id = R.id.screenshot_iv;
      ImageView screenshotIv = ViewBindings.findChildViewById(rootView, id);
      if (screenshotIv == null) {
        break missingId;
      }

      id = R.id.skip_qg_btn;
      Button skipQgBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipQgBtn == null) {
        break missingId;
      }

      id = R.id.titles_list_rv;
      RecyclerView titlesListRv = ViewBindings.findChildViewById(rootView, id);
      if (titlesListRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new ActivityQuickGuideBinding((FrameLayout) rootView, descriptionTv, hintLayout,
          hintTv, qgProgressBar, remoteNav, screenshotIv, skipQgBtn, titlesListRv);
    }
    // Turns the numeric id into its resource name, such as com.cysatro.earthcamtv:id/hint_tv, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
