/*
 * Wraps the camera splash page layout in typed references to its three buttons, its image, its
 * schedule text and its root layout. inflate loads the layout and passes the view to bind. bind
 * looks up the children in a fixed order and either builds the binding or throws an exception
 * naming the first missing ID. bind can also be called on its own to wrap a view inflated
 * elsewhere.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class CameraSplashPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonUnlock;

  @NonNull
  public final Button buttonWatchNow;

  @NonNull
  public final ImageView imageView2;

  /**
   * Holds the root itself, set by casting in bind, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutCameraWatchNow;

  @NonNull
  public final TextView textViewCameraInfoSchedule;

  private CameraSplashPageBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonUnlock, @NonNull Button buttonWatchNow, @NonNull ImageView imageView2,
      @NonNull RelativeLayout layoutCameraWatchNow, @NonNull TextView textViewCameraInfoSchedule) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonUnlock = buttonUnlock;
    this.buttonWatchNow = buttonWatchNow;
    this.imageView2 = imageView2;
    this.layoutCameraWatchNow = layoutCameraWatchNow;
    this.textViewCameraInfoSchedule = textViewCameraInfoSchedule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSplashPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSplashPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added to parent before
    // bind, so parent must then be non-null.
    View root = inflater.inflate(R.layout.camera_splash_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSplashPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Checks run in the order buttonCancel, buttonUnlock, buttonWatchNow, imageView2,
    // textViewCameraInfoSchedule, and the first null stops the rest.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonUnlock;
      Button buttonUnlock = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnlock == null) {
        break missingId;
      }

      id = R.id.buttonWatchNow;
      Button buttonWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonWatchNow == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // This is not a lookup and does not set id, so it cannot trigger the missing-ID error; a
      // root that is not a RelativeLayout throws ClassCastException here instead.
      RelativeLayout layoutCameraWatchNow = (RelativeLayout) rootView;

      id = R.id.textViewCameraInfoSchedule;
      TextView textViewCameraInfoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textViewCameraInfoSchedule == null) {
        break missingId;
      }

      return new CameraSplashPageBinding((RelativeLayout) rootView, buttonCancel, buttonUnlock,
          buttonWatchNow, imageView2, layoutCameraWatchNow, textViewCameraInfoSchedule);
    }
    // For example, with all buttons present but imageView2 missing, id holds R.id.imageView2 and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
