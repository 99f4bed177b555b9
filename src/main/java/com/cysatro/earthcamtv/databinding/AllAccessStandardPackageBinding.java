/*
 * Binds the all_access_standard_package layout, which needs only a button and a header frame found
 * by id. Its FrameLayout root is exposed both through getRoot and as standardPackage. Both inflate
 * overloads end in bind.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class AllAccessStandardPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button standardButton;

  @NonNull
  public final FrameLayout standardHeader;

  /**
   * Same object as rootView, taken by cast, so it is never checked for absence.
   */
  @NonNull
  public final FrameLayout standardPackage;

  private AllAccessStandardPackageBinding(@NonNull FrameLayout rootView,
      @NonNull Button standardButton, @NonNull FrameLayout standardHeader,
      @NonNull FrameLayout standardPackage) {
    this.rootView = rootView;
    this.standardButton = standardButton;
    this.standardHeader = standardHeader;
    this.standardPackage = standardPackage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAccessStandardPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * addView after inflation keeps bind working on the package root rather than the parent;
   * attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static AllAccessStandardPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_access_standard_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAccessStandardPackageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.standard_button;
      Button standardButton = ViewBindings.findChildViewById(rootView, id);
      if (standardButton == null) {
        break missingId;
      }

      id = R.id.standard_header;
      FrameLayout standardHeader = ViewBindings.findChildViewById(rootView, id);
      if (standardHeader == null) {
        break missingId;
      }

      // The cast needs no id, and since both lookups already passed, nothing after this point can
      // reach the exception.
      FrameLayout standardPackage = (FrameLayout) rootView;

      return new AllAccessStandardPackageBinding((FrameLayout) rootView, standardButton,
          standardHeader, standardPackage);
    }
    // With standard_header absent, id still holds R.id.standard_header and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
