/*
 * Wraps the fragment_playback_video layout, a FrameLayout root with nineteen required child views,
 * and exposes each child as a final typed field. A caller either inflates the layout through one
 * of the two inflate overloads or hands an already inflated root to bind. Both paths end in bind,
 * which looks up every id in a fixed order and builds the object only when all of them are found.
 * The first absent id stops the lookup and surfaces as a NullPointerException naming that
 * resource, so no instance ever holds a null view.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class FragmentPlaybackVideoBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is typed as FrameLayout because bind
   * casts the given view to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, it is set once in the constructor from the view that bind found
   * under the matching id, so it is never null and never reassigned.
   */
  @NonNull
  public final LinearLayout archiveClipsContainer;

  @NonNull
  public final RecyclerView archiveClipsRecyclerView;

  @NonNull
  public final TextView cameraNameTv;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ImageView imageViewECTVLogo;

  @NonNull
  public final ImageView imageViewLabel;

  @NonNull
  public final LinearLayout layoutLikes;

  @NonNull
  public final LinearLayout layoutLive;

  @NonNull
  public final TextView likesTv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final ImageView monitorImage;

  @NonNull
  public final ImageView streamOverlayImg;

  @NonNull
  public final ComposeView subscriberAlertComposeView;

  @NonNull
  public final TextView textViewCysaTro;

  @NonNull
  public final TextView textViewMarquee;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewWeather;

  /**
   * A SurfaceView's drawing surface is created and destroyed apart from the view itself, so
   * holding this field does not mean the surface is ready to draw on.
   */
  @NonNull
  public final SurfaceView videoSurface;

  @NonNull
  public final TextView viewsTv;

  /**
   * Private, so bind is the only way to build an instance; it assigns the fields one to one and
   * checks nothing, relying on bind to have rejected nulls.
   */
  private FragmentPlaybackVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout archiveClipsContainer, @NonNull RecyclerView archiveClipsRecyclerView,
      @NonNull TextView cameraNameTv, @NonNull LinearLayout dateLayout,
      @NonNull ImageView imageViewECTVLogo, @NonNull ImageView imageViewLabel,
      @NonNull LinearLayout layoutLikes, @NonNull LinearLayout layoutLive,
      @NonNull TextView likesTv, @NonNull TextView locationTv, @NonNull ImageView monitorImage,
      @NonNull ImageView streamOverlayImg, @NonNull ComposeView subscriberAlertComposeView,
      @NonNull TextView textViewCysaTro, @NonNull TextView textViewMarquee,
      @NonNull TextView textViewTime, @NonNull TextView textViewWeather,
      @NonNull SurfaceView videoSurface, @NonNull TextView viewsTv) {
    this.rootView = rootView;
    this.archiveClipsContainer = archiveClipsContainer;
    this.archiveClipsRecyclerView = archiveClipsRecyclerView;
    this.cameraNameTv = cameraNameTv;
    this.dateLayout = dateLayout;
    this.imageViewECTVLogo = imageViewECTVLogo;
    this.imageViewLabel = imageViewLabel;
    this.layoutLikes = layoutLikes;
    this.layoutLive = layoutLive;
    this.likesTv = likesTv;
    this.locationTv = locationTv;
    this.monitorImage = monitorImage;
    this.streamOverlayImg = streamOverlayImg;
    this.subscriberAlertComposeView = subscriberAlertComposeView;
    this.textViewCysaTro = textViewCysaTro;
    this.textViewMarquee = textViewMarquee;
    this.textViewTime = textViewTime;
    this.textViewWeather = textViewWeather;
    this.videoSurface = videoSurface;
    this.viewsTv = viewsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root object that inflate created or that was passed to bind, which is the view
    // to add to a hierarchy or return from a fragment.
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflation builds no parent LayoutParams for the root, so whoever adds
    // the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build matching LayoutParams for the root.
    // attachToRoot stays false so the call returns the layout root itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_playback_video, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent
    // for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws while the root is already added to the
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source, for example one inflated elsewhere, and throws rather than
   * returning a partial binding.
   */
  @NonNull
  public static FragmentPlaybackVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Each step stores its id in id before the lookup, which lets the error below name exactly
      // the view that failed. ViewBindings.findChildViewById returns null when no view under
      // rootView has that id.
      id = R.id.archive_clips_container;
      LinearLayout archiveClipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (archiveClipsContainer == null) {
        break missingId;
      }

      id = R.id.archive_clips_recycler_view;
      RecyclerView archiveClipsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (archiveClipsRecyclerView == null) {
        break missingId;
      }

      id = R.id.camera_name_tv;
      TextView cameraNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTv == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.imageViewECTVLogo;
      ImageView imageViewECTVLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewECTVLogo == null) {
        break missingId;
      }

      id = R.id.imageViewLabel;
      ImageView imageViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLabel == null) {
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

      id = R.id.monitor_image;
      ImageView monitorImage = ViewBindings.findChildViewById(rootView, id);
      if (monitorImage == null) {
        break missingId;
      }

      id = R.id.stream_overlay_img;
      ImageView streamOverlayImg = ViewBindings.findChildViewById(rootView, id);
      if (streamOverlayImg == null) {
        break missingId;
      }

      id = R.id.subscriber_alert_compose_view;
      ComposeView subscriberAlertComposeView = ViewBindings.findChildViewById(rootView, id);
      if (subscriberAlertComposeView == null) {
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

      id = R.id.video_surface;
      SurfaceView videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.views_tv;
      TextView viewsTv = ViewBindings.findChildViewById(rootView, id);
      if (viewsTv == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every lookup has succeeded, so a root of another
      // class fails here with ClassCastException rather than with the missing-view error.
      return new FragmentPlaybackVideoBinding((FrameLayout) rootView, archiveClipsContainer,
          archiveClipsRecyclerView, cameraNameTv, dateLayout, imageViewECTVLogo, imageViewLabel,
          layoutLikes, layoutLive, likesTv, locationTv, monitorImage, streamOverlayImg,
          subscriberAlertComposeView, textViewCysaTro, textViewMarquee, textViewTime,
          textViewWeather, videoSurface, viewsTv);
    }
    // getResourceName returns the "package:type/entry" form, for example
    // "com.cysatro.earthcamtv:id/video_surface" when the surface is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
