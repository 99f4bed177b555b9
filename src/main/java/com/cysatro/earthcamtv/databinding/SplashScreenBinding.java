/*
 * Binds the splash_screen layout to a typed holder: inflate builds the view tree and optionally
 * attaches it, then bind looks up the one required ImageView and fails fast if it is absent.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class SplashScreenBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView imageViewOfflineImage;

  private SplashScreenBinding(FrameLayout rootView,
      ImageView imageViewOfflineImage) {
    this.rootView = rootView;
    this.imageViewOfflineImage = imageViewOfflineImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SplashScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SplashScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind sees the layout's own root; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashScreenBinding bind(View rootView) {
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id still naming the
    // view not found.
    missingId: {
      id = R.id.imageViewOfflineImage;
      ImageView imageViewOfflineImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOfflineImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new SplashScreenBinding((FrameLayout) rootView, imageViewOfflineImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
