/*
 * Turns the activity_main layout into one object whose final fields point at its views, so callers
 * reach each widget without their own lookups. Inflate builds the view tree from the layout,
 * optionally adds it to a parent, and hands it to bind. Bind finds every required view in a fixed
 * order and either returns a filled binding or throws, naming the first view it could not find.
 * Nothing changes after construction: the root and every field are final, and the class keeps no
 * other state.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

/**
 * Each instance is tied to the one view tree given to bind; inflating again yields a new, separate
 * binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout; getRoot returns it so the caller can place the whole
   * tree.
   */
  private final FrameLayout rootView;

  /**
   * Every public field below is non-null once bind returns, because bind throws instead of
   * constructing with a missing view.
   */
  public final ImageView albumIv;

  public final Button buttonContinue;

  public final Button buttonECTVSetting;

  public final Button buttonNetworkSetting;

  public final TextView cameraNameTv;

  public final FrameLayout containerForAd;

  public final LinearLayout errorFrame;

  public final ImageView imageViewECTVLogo;

  public final ImageView imageViewLabel;

  public final LinearLayout layoutLikes;

  public final LinearLayout layoutSchedule;

  public final LinearLayout layoutSongPlaying;

  public final TextView likesTv;

  public final TextView locationTv;

  public final TextView nowPlaying;

  public final RecyclerView recyclerViewSchedule;

  public final ImageView shuffleIv;

  public final TextView songPlayingA;

  public final TextView spotifyCurrentlyPlaying;

  public final CardView spotifyLayoutCurrentlyPlaying;

  public final ImageView streamOverlayImg;

  public final TextView textView;

  public final TextView textViewTime;

  public final TextView textViewWeather;

  public final PlayerView videoView;

  public final TextView viewsTv;

  public final LinearLayout ytLayout;

  /**
   * Private: the only path to an instance is bind, which ensures each argument was found under the
   * same root.
   */
  private ActivityMainBinding(FrameLayout rootView, ImageView albumIv,
      Button buttonContinue, Button buttonECTVSetting,
      Button buttonNetworkSetting, TextView cameraNameTv,
      FrameLayout containerForAd, LinearLayout errorFrame,
      ImageView imageViewECTVLogo, ImageView imageViewLabel,
      LinearLayout layoutLikes, LinearLayout layoutSchedule,
      LinearLayout layoutSongPlaying, TextView likesTv,
      TextView locationTv, TextView nowPlaying,
      RecyclerView recyclerViewSchedule, ImageView shuffleIv,
      TextView songPlayingA, TextView spotifyCurrentlyPlaying,
      CardView spotifyLayoutCurrentlyPlaying, ImageView streamOverlayImg,
      TextView textView, TextView textViewTime,
      TextView textViewWeather, PlayerView videoView,
      TextView viewsTv, LinearLayout ytLayout) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.buttonContinue = buttonContinue;
    this.buttonECTVSetting = buttonECTVSetting;
    this.buttonNetworkSetting = buttonNetworkSetting;
    this.cameraNameTv = cameraNameTv;
    this.containerForAd = containerForAd;
    this.errorFrame = errorFrame;
    this.imageViewECTVLogo = imageViewECTVLogo;
    this.imageViewLabel = imageViewLabel;
    this.layoutLikes = layoutLikes;
    this.layoutSchedule = layoutSchedule;
    this.layoutSongPlaying = layoutSongPlaying;
    this.likesTv = likesTv;
    this.locationTv = locationTv;
    this.nowPlaying = nowPlaying;
    this.recyclerViewSchedule = recyclerViewSchedule;
    this.shuffleIv = shuffleIv;
    this.songPlayingA = songPlayingA;
    this.spotifyCurrentlyPlaying = spotifyCurrentlyPlaying;
    this.spotifyLayoutCurrentlyPlaying = spotifyLayoutCurrentlyPlaying;
    this.streamOverlayImg = streamOverlayImg;
    this.textView = textView;
    this.textViewTime = textViewTime;
    this.textViewWeather = textViewWeather;
    this.videoView = videoView;
    this.viewsTv = viewsTv;
    this.ytLayout = ytLayout;
  }

  /**
   * Returns the same root that bind received, already cast to FrameLayout.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no parent-derived layout parameters, and the
   * caller must attach the returned root itself.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters suited to it even though the inflate
   * call never attaches; if attachToParent is true, parent must not be null or addView throws
   * NullPointerException.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is always the layout's own top
    // view rather than parent, and attachment happens below only on request.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the top of an activity_main tree; a top view that is not a
   * FrameLayout fails the cast in the return statement.
   */
  public static ActivityMainBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A labelled block stands in for early error exits: any failed lookup breaks out past the
    // return, and the shared code after the block reports id.
    missingId: {
      id = R.id.album_iv;
      // Each lookup searches beneath rootView by resource ID; the first null stops the search, so
      // only the first missing view in this order is ever reported.
      ImageView albumIv = ViewBindings.findChildViewById(rootView, id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      // Example: if album_iv is found but buttonContinue is absent, id equals R.id.buttonContinue
      // at the break and the message names that view; the checks for later views never run.
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonECTVSetting;
      Button buttonECTVSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonECTVSetting == null) {
        break missingId;
      }

      id = R.id.buttonNetworkSetting;
      Button buttonNetworkSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonNetworkSetting == null) {
        break missingId;
      }

      id = R.id.camera_name_tv;
      TextView cameraNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTv == null) {
        break missingId;
      }

      id = R.id.containerForAd;
      FrameLayout containerForAd = ViewBindings.findChildViewById(rootView, id);
      if (containerForAd == null) {
        break missingId;
      }

      id = R.id.error_frame;
      LinearLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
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

      id = R.id.layoutSchedule;
      LinearLayout layoutSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchedule == null) {
        break missingId;
      }

      id = R.id.layout_song_playing;
      LinearLayout layoutSongPlaying = ViewBindings.findChildViewById(rootView, id);
      if (layoutSongPlaying == null) {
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

      id = R.id.now_playing;
      TextView nowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (nowPlaying == null) {
        break missingId;
      }

      // The order of these checks decides which view is reported when several are missing, not
      // whether bind succeeds.
      id = R.id.recyclerViewSchedule;
      RecyclerView recyclerViewSchedule = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSchedule == null) {
        break missingId;
      }

      id = R.id.shuffle_iv;
      ImageView shuffleIv = ViewBindings.findChildViewById(rootView, id);
      if (shuffleIv == null) {
        break missingId;
      }

      id = R.id.song_playing_A;
      TextView songPlayingA = ViewBindings.findChildViewById(rootView, id);
      if (songPlayingA == null) {
        break missingId;
      }

      id = R.id.spotify_currently_playing;
      TextView spotifyCurrentlyPlaying = ViewBindings.findChildViewById(rootView, id);
      if (spotifyCurrentlyPlaying == null) {
        break missingId;
      }

      id = R.id.spotify_layout_currently_playing;
      CardView spotifyLayoutCurrentlyPlaying = ViewBindings.findChildViewById(rootView, id);
      if (spotifyLayoutCurrentlyPlaying == null) {
        break missingId;
      }

      id = R.id.stream_overlay_img;
      ImageView streamOverlayImg = ViewBindings.findChildViewById(rootView, id);
      if (streamOverlayImg == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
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
      // The player view is only located here; no player is created or attached to it.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.views_tv;
      TextView viewsTv = ViewBindings.findChildViewById(rootView, id);
      if (viewsTv == null) {
        break missingId;
      }

      id = R.id.yt_layout;
      // Last required view; reaching the return below means all twenty-seven lookups succeeded.
      LinearLayout ytLayout = ViewBindings.findChildViewById(rootView, id);
      if (ytLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two of the same type,
      // such as two TextViews, would compile but bind the wrong widgets.
      return new ActivityMainBinding((FrameLayout) rootView, albumIv, buttonContinue,
          buttonECTVSetting, buttonNetworkSetting, cameraNameTv, containerForAd, errorFrame,
          imageViewECTVLogo, imageViewLabel, layoutLikes, layoutSchedule, layoutSongPlaying,
          likesTv, locationTv, nowPlaying, recyclerViewSchedule, shuffleIv, songPlayingA,
          spotifyCurrentlyPlaying, spotifyLayoutCurrentlyPlaying, streamOverlayImg, textView,
          textViewTime, textViewWeather, videoView, viewsTv, ytLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name of the
    // form package:id/entry, such as com.cysatro.earthcamtv:id/buttonContinue.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller never receives a half-filled binding; the exception reaches whoever
    // called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
