/*
 * Wraps the custom notification layout: a thumbnail ImageView and a message TextView under a
 * LinearLayout root. inflate loads the layout and passes it to bind. bind looks up both children
 * and builds the binding, or throws an exception naming the missing ID.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class CustomNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewThumb;

  /**
   * Same LinearLayout as the root, set in bind by casting rather than by lookup.
   */
  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final TextView textViewNotification;

  private CustomNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewThumb, @NonNull LinearLayout notificationLayout,
      @NonNull TextView textViewNotification) {
    this.rootView = rootView;
    this.imageViewThumb = imageViewThumb;
    this.notificationLayout = notificationLayout;
    this.textViewNotification = textViewNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, addView is called on parent before bind, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // The thumbnail is checked first, so with both children missing only imageViewThumb is
    // reported.
    missingId: {
      id = R.id.imageViewThumb;
      ImageView imageViewThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumb == null) {
        break missingId;
      }

      // This leaves id unchanged; a root that is not a LinearLayout throws ClassCastException
      // here, after the thumbnail is found.
      LinearLayout notificationLayout = (LinearLayout) rootView;

      id = R.id.textViewNotification;
      TextView textViewNotification = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotification == null) {
        break missingId;
      }

      return new CustomNotificationBinding((LinearLayout) rootView, imageViewThumb,
          notificationLayout, textViewNotification);
    }
    // id names the lookup that returned null, for instance textViewNotification when only the text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
