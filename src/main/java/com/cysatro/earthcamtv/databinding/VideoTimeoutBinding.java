/*
 * Binds a layout whose root is a LinearLayout to final fields for its required Button,
 * buttonContinue, and TextView, textView. Both inflate overloads delegate to bind, which checks
 * both children before building the holder, or throws an exception naming the missing one.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class VideoTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextView textView;

  private VideoTimeoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonContinue,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params while
    // keeping the root as the returned view. If attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.video_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTimeoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // Example: a layout lacking buttonContinue breaks at the first lookup, so this lookup never
      // runs and the message names buttonContinue.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both lookups found their views. If the root is not a LinearLayout, the
      // cast throws ClassCastException instead of the missing-view exception.
      return new VideoTimeoutBinding((LinearLayout) rootView, buttonContinue, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
