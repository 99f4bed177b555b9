/*
 * Binds the all_access_premium_package layout, whose FrameLayout root is also exposed as
 * premiumPackage. bind requires a button, a header frame and two text views by id, and it takes
 * premiumPackage from the root. Both inflate overloads finish in bind, and a missing view stops
 * construction with an exception.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class AllAccessPremiumPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button premiumButton;

  @NonNull
  public final FrameLayout premiumHeader;

  /**
   * Same object as rootView, set by cast in bind and therefore never reported missing.
   */
  @NonNull
  public final FrameLayout premiumPackage;

  @NonNull
  public final TextView premiumPerYear;

  @NonNull
  public final TextView savingsText;

  private AllAccessPremiumPackageBinding(@NonNull FrameLayout rootView,
      @NonNull Button premiumButton, @NonNull FrameLayout premiumHeader,
      @NonNull FrameLayout premiumPackage, @NonNull TextView premiumPerYear,
      @NonNull TextView savingsText) {
    this.rootView = rootView;
    this.premiumButton = premiumButton;
    this.premiumHeader = premiumHeader;
    this.premiumPackage = premiumPackage;
    this.premiumPerYear = premiumPerYear;
    this.savingsText = savingsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAccessPremiumPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the given parent for layout params but attaches through addView, keeping the
   * inflated root as bind's argument; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static AllAccessPremiumPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_access_premium_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAccessPremiumPackageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.premium_button;
      Button premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premium_header;
      FrameLayout premiumHeader = ViewBindings.findChildViewById(rootView, id);
      if (premiumHeader == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.premium_header; nothing breaks before id is reassigned,
      // so that value never reaches the message.
      FrameLayout premiumPackage = (FrameLayout) rootView;

      id = R.id.premium_per_year;
      TextView premiumPerYear = ViewBindings.findChildViewById(rootView, id);
      if (premiumPerYear == null) {
        break missingId;
      }

      id = R.id.savings_text;
      TextView savingsText = ViewBindings.findChildViewById(rootView, id);
      if (savingsText == null) {
        break missingId;
      }

      // The root is passed twice, as binding root and as premiumPackage.
      return new AllAccessPremiumPackageBinding((FrameLayout) rootView, premiumButton,
          premiumHeader, premiumPackage, premiumPerYear, savingsText);
    }
    // For example, if savings_text is the only absent view, the message names that resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
