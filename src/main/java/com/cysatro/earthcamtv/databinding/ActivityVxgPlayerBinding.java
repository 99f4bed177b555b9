/*
 * Gives typed access to the views of the activity_vxg_player layout. Both inflate overloads end in
 * bind, which finds each required child by id in a fixed order and only then calls the private
 * constructor with the root and twelve views. Each reference is final and set once, so an instance
 * never changes after creation. If a required child is absent, no instance is built and bind
 * throws.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class ActivityVxgPlayerBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so a root of any other type fails there with
   * ClassCastException.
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

  /**
   * Required like the other views, so a layout without the video_view id cannot be bound.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final TextView viewsTv;

  private ActivityVxgPlayerBinding(@NonNull FrameLayout rootView, @NonNull TextView cameraNameTv,
      @NonNull ImageView ectvLogo, @NonNull LinearLayout layoutLikes,
      @NonNull LinearLayout layoutLive, @NonNull TextView likesTv, @NonNull TextView locationTv,
      @NonNull TextView textViewCysaTro, @NonNull TextView textViewMarquee,
      @NonNull TextView textViewTime, @NonNull TextView textViewWeather,
      @NonNull PlayerView videoView, @NonNull TextView viewsTv) {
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
    this.videoView = videoView;
    this.viewsTv = viewsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent and no attaching; the returned root is detached and the caller must
   * place it.
   */
  @NonNull
  public static ActivityVxgPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only lets the inflater build the root's layout params. Attaching happens
   * afterwards with addView because inflating with attach set would return the parent, not the
   * layout root that bind needs. Passing true with a null parent makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static ActivityVxgPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vxg_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already holding this layout; its root must be a FrameLayout containing every
   * required id.
   */
  @NonNull
  public static ActivityVxgPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups search rootView's descendants. For example, if camera_name_tv is found but
      // ectv_logo is not, the second break fires with id equal to R.id.ectv_logo and the remaining
      // checks are skipped.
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

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.views_tv;
      TextView viewsTv = ViewBindings.findChildViewById(rootView, id);
      if (viewsTv == null) {
        break missingId;
      }

      return new ActivityVxgPlayerBinding((FrameLayout) rootView, cameraNameTv, ectvLogo,
          layoutLikes, layoutLive, likesTv, locationTv, textViewCysaTro, textViewMarquee,
          textViewTime, textViewWeather, videoView, viewsTv);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable, such as one ending in id/ectv_logo for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
