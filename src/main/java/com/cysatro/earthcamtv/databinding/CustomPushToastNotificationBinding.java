/*
 * Wraps the push toast layout, two TextViews (toast_tv and toast_body_tv) under a LinearLayout
 * root. inflate loads the layout and passes it to bind. bind looks up both texts and builds the
 * binding, or throws an exception naming the missing ID.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class CustomPushToastNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastBodyTv;

  /**
   * The root itself, so toastContainer and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout toastContainer;

  @NonNull
  public final TextView toastTv;

  private CustomPushToastNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toastBodyTv, @NonNull LinearLayout toastContainer,
      @NonNull TextView toastTv) {
    this.rootView = rootView;
    this.toastBodyTv = toastBodyTv;
    this.toastContainer = toastContainer;
    this.toastTv = toastTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPushToastNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPushToastNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; with attachToParent true, the view is added to parent before bind, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_push_toast_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPushToastNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // The body text is checked before toast_tv, so if both are missing the message names
    // toast_body_tv.
    missingId: {
      id = R.id.toast_body_tv;
      TextView toastBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (toastBodyTv == null) {
        break missingId;
      }

      // This does not set id; a root that is not a LinearLayout throws ClassCastException here
      // once the body text is found.
      LinearLayout toastContainer = (LinearLayout) rootView;

      id = R.id.toast_tv;
      TextView toastTv = ViewBindings.findChildViewById(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      return new CustomPushToastNotificationBinding((LinearLayout) rootView, toastBodyTv,
          toastContainer, toastTv);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
