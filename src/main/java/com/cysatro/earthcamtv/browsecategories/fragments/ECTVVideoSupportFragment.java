/*
 * Plays video inside a leanback playback fragment by placing a layout with a SurfaceView and
 * on-screen info views underneath the standard controls. Surface lifecycle events are forwarded to
 * whichever SurfaceHolder.Callback is attached, while mState records whether the surface exists so
 * a late callback can still be told of it. onVideoSizeChanged resizes the surface to fit the
 * video's aspect ratio on screen and sets mediaLoaded.
 */
package com.cysatro.earthcamtv.browsecategories.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.ui.composables.EctvAlertController;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ECTVVideoSupportFragment extends PlaybackSupportFragment {

  SurfaceHolder.Callback mMediaPlaybackCallback;
  SurfaceView mVideoSurface;
  static final int SURFACE_NOT_CREATED = 0;
  static final int SURFACE_CREATED = 1;
  public EctvAlertController alertController;
  public TextView viewsView;
  public TextView locationView;
  public TextView likesView;
  public TextView cameraTitleView;
  public ImageView logoView;
  public TextView timeView;
  public ImageView livePillView;
  public TextView weatherView;
  /**
   * Set true the first time onVideoSizeChanged gets a positive width and height, and never reset
   * in this class.
   */
  public boolean mediaLoaded = false;
  public RecyclerView archiveClipList;
  public LinearLayout archiveClipsContainer;
  public LinearLayout dateLayout;
  public ImageView streamOverlayView;
  public ImageView monitorImageView;
  int mState = SURFACE_NOT_CREATED;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The superclass view must exist first, since the video layout is inserted into it and every
    // view is looked up under it.
    root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

    FrameLayout v = (FrameLayout) LayoutInflater.from(getContext())
        .inflate(R.layout.fragment_playback_video, root, false);
    // Index 0 makes the video layout the first child, so it is drawn beneath the controls the
    // superclass added.
    root.addView(v, 0);
    initViews(root);
    setTypeFaces();
    mVideoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlaybackCallback != null) {
          mMediaPlaybackCallback.surfaceCreated(holder);
        }
        mState = SURFACE_CREATED;
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mMediaPlaybackCallback != null) {
          mMediaPlaybackCallback.surfaceChanged(holder, format, width, height);
        }
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlaybackCallback != null) {
          mMediaPlaybackCallback.surfaceDestroyed(holder);
        }
        mState = SURFACE_NOT_CREATED;
      }
    });
    setBackgroundType(BG_NONE);
    ImageView ectvLogo = root.findViewById(R.id.imageViewECTVLogo);
    ectvLogo.setVisibility(View.VISIBLE);
    return root;
  }

  @Override
  public void onDestroyView() {
    // Both are cleared together because setSurfaceHolderCallback reads mVideoSurface whenever
    // mState is SURFACE_CREATED; leaving the state set would make it dereference null.
    mVideoSurface = null;
    mState = SURFACE_NOT_CREATED;
    super.onDestroyView();
  }

  @Override
  protected void onVideoSizeChanged(int videoWidth, int videoHeight) {
    // Zero or negative sizes are ignored, which leaves the layout and mediaLoaded unchanged and
    // keeps the divisions below from dividing by zero.
    if (videoWidth > 0 && videoHeight > 0) {

      int screenHeight = getResources().getDisplayMetrics().heightPixels;
      int screenWidth = getResources().getDisplayMetrics().widthPixels;

      ViewGroup.LayoutParams params = mVideoSurface.getLayoutParams();
      // Cross-multiplying compares aspect ratios without fractions: true when the screen is
      // relatively wider, so height is the limit. For a 1920x1080 screen and 640x480 video, 921600
      // > 691200 gives height 1080 and width 640*1080/480=1440.
      if (screenWidth * videoHeight > videoWidth * screenHeight) {
        params.height = screenHeight;
        params.width = videoWidth * screenHeight / videoHeight;

      } else {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(
            "screenWidth: " + screenWidth + ", height: " + videoHeight + ", width: " + videoWidth);
        Log.e("height:width", videoHeight + ":" + videoWidth);
        // Video at least as wide as the screen: width fills it and height scales, e.g. 1920x800
        // video gives 1920 by 800. This branch also logs the sizes to Crashlytics and logcat.
        params.width = screenWidth;
        params.height = videoHeight * screenWidth / videoWidth;
      }
      // The surface no longer fills the frame, so it is centred in it.
      if (params instanceof FrameLayout.LayoutParams) {
        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
      }
      mVideoSurface.setLayoutParams(params);
      mediaLoaded = true;
    }
  }

  private void initViews(ViewGroup v) {
    mVideoSurface = v.findViewById(R.id.video_surface);
    cameraTitleView = v.findViewById(R.id.camera_name_tv);
    likesView = v.findViewById(R.id.likes_tv);
    viewsView = v.findViewById(R.id.views_tv);
    locationView = v.findViewById(R.id.location_tv);
    timeView = v.findViewById(R.id.textViewTime);
    livePillView = v.findViewById(R.id.imageViewLabel);
    weatherView = v.findViewById(R.id.textViewWeather);
    logoView = v.findViewById(R.id.imageViewECTVLogo);
    streamOverlayView = v.findViewById(R.id.stream_overlay_img);
    monitorImageView = v.findViewById(R.id.monitor_image);
    alertController = new EctvAlertController(
        (ComposeView) v.findViewById(R.id.subscriber_alert_compose_view)
    );
    dateLayout = v.findViewById(R.id.dateLayout);
    archiveClipsContainer = v.findViewById(R.id.archive_clips_container);
    archiveClipList = v.findViewById(R.id.archive_clips_recycler_view);
  }

  private void setTypeFaces() {
    Typeface menlo, menlo_bold, ariblk;

    // Fonts are applied only while attached to an activity, whose assets supply the three files;
    // otherwise the views keep their layout typefaces.
    FragmentActivity a = getActivity();
    if (null != a) {
      menlo = Typeface.createFromAsset(a.getAssets(), "arial.ttf");
      menlo_bold = Typeface.createFromAsset(a.getAssets(), "arialbd.ttf");
      ariblk = Typeface.createFromAsset(a.getAssets(), "ariblk.ttf");
      cameraTitleView.setTypeface(ariblk);
      locationView.setTypeface(menlo_bold);
      timeView.setTypeface(ariblk);
      viewsView.setTypeface(menlo_bold);
      weatherView.setTypeface(menlo_bold);
    }
  }

  public void setSurfaceHolderCallback(SurfaceHolder.Callback callback) {
    mMediaPlaybackCallback = callback;
    // The holder will not report an existing surface again, so a newly attached callback is sent
    // surfaceCreated now; passing null simply stops forwarding.
    if (callback != null && mState == SURFACE_CREATED) {
      callback.surfaceCreated(mVideoSurface.getHolder());
    }
  }

  public SurfaceView getSurfaceView() {
    return mVideoSurface;
  }

  /**
   * Null before onCreateView has run, and not cleared by onDestroyView.
   */
  public ViewGroup getRootView() {
    return root;
  }

  private ViewGroup root;
}
