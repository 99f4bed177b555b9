/*
 * Exposes the views of the activity_you_tube_player layout as final typed fields. The inflate
 * overloads create the view tree and hand it to bind, which resolves each required child by id in
 * the order the fields are declared. It builds the binding only when all twelve are found. A
 * missing child stops binding with an exception rather than yielding a partly filled object.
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

public final class ActivityYouTubePlayerBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, held as FrameLayout because bind casts it to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraNameTv;

  @NonNull
  public final ImageView ectvLogo;

  @NonNull
  public final LinearLayout layoutLikes;

  @NonNull
  public final LinearLayout layoutLive;

  @NonNull
  public final TextView likesTv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView textViewCysaTro;

  @NonNull
  public final TextView textViewMarquee;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewWeather;

  @NonNull
  public final TextView viewsTv;

  /**
   * The last view bind checks; if only this one is absent, every other lookup has already
   * succeeded before the exception.
   */
  @NonNull
  public final LinearLayout ytLayout;

  /**
   * Reachable only from bind, which makes sure each argument is non-null before calling it.
   */
  private ActivityYouTubePlayerBinding(@NonNull FrameLayout rootView, @NonNull TextView cameraNameTv,
      @NonNull ImageView ectvLogo, @NonNull LinearLayout layoutLikes,
      @NonNull LinearLayout layoutLive, @NonNull TextView likesTv, @NonNull TextView locationTv,
      @NonNull TextView textViewCysaTro, @NonNull TextView textViewMarquee,
      @NonNull TextView textViewTime, @NonNull TextView textViewWeather,
      @NonNull TextView viewsTv, @NonNull LinearLayout ytLayout) {
    this.rootView = rootView;
    this.cameraNameTv = cameraNameTv;
    this.ectvLogo = ectvLogo;
    this.layoutLikes = layoutLikes;
    this.layoutLive = layoutLive;
    this.likesTv = likesTv;
    this.locationTv = locationTv;
    this.textViewCysaTro = textViewCysaTro;
    this.textViewMarquee = textViewMarquee;
    this.textViewTime = textViewTime;
    this.textViewWeather = textViewWeather;
    this.viewsTv = viewsTv;
    this.ytLayout = ytLayout;
  }

  /**
   * Narrows the interface's View return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ActivityYouTubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation while attaching is left to addView; that split
   * keeps the inflated root, not the parent, as the argument to bind. When attachToParent is true,
   * parent must not be null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityYouTubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_you_tube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated some other way, provided its root is a FrameLayout with
   * every required id.
   */
  @NonNull
  public static ActivityYouTubePlayerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so if, say, likes_tv is the first absent view, the
      // break leaves id equal to R.id.likes_tv and later lookups never run.
      id = R.id.camera_name_tv;
      TextView cameraNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTv == null) {
        break missingId;
      }

      id = R.id.ectv_logo;
      ImageView ectvLogo = ViewBindings.findChildViewById(rootView, id);
      if (ectvLogo == null) {
        break missingId;
      }

      id = R.id.layout_likes;
      LinearLayout layoutLikes = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikes == null) {
        break missingId;
      }

      id = R.id.layoutLive;
      LinearLayout layoutLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutLive == null) {
        break missingId;
      }

      id = R.id.likes_tv;
      TextView likesTv = ViewBindings.findChildViewById(rootView, id);
      if (likesTv == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.textViewCysaTro;
      TextView textViewCysaTro = ViewBindings.findChildViewById(rootView, id);
      if (textViewCysaTro == null) {
        break missingId;
      }

      id = R.id.textViewMarquee;
      TextView textViewMarquee = ViewBindings.findChildViewById(rootView, id);
      if (textViewMarquee == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textViewWeather;
      TextView textViewWeather = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeather == null) {
        break missingId;
      }

      id = R.id.views_tv;
      TextView viewsTv = ViewBindings.findChildViewById(rootView, id);
      if (viewsTv == null) {
        break missingId;
      }

      id = R.id.yt_layout;
      LinearLayout ytLayout = ViewBindings.findChildViewById(rootView, id);
      if (ytLayout == null) {
        break missingId;
      }

      return new ActivityYouTubePlayerBinding((FrameLayout) rootView, cameraNameTv, ectvLogo,
          layoutLikes, layoutLive, likesTv, locationTv, textViewCysaTro, textViewMarquee,
          textViewTime, textViewWeather, viewsTv, ytLayout);
    }
    // Resolves the numeric id to its package:type/entry name so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
