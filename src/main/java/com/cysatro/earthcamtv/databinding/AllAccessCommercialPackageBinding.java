/*
 * Binds the all_access_commercial_package layout, whose root FrameLayout doubles as the
 * commercialPackage view. bind looks up the button, header, price and savings texts and the ribbon
 * image by id, and fills commercialPackage from the root itself. It builds the binding only when
 * all five lookups succeed. Both inflate overloads end in bind.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class AllAccessCommercialPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button commercialButton;

  @NonNull
  public final FrameLayout commercialHeader;

  /**
   * Holds the same object as rootView; it is taken from the root by cast rather than by lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final FrameLayout commercialPackage;

  @NonNull
  public final TextView commercialPerYear;

  @NonNull
  public final TextView commercialSavingsText;

  @NonNull
  public final ImageView ribbonIv;

  private AllAccessCommercialPackageBinding(@NonNull FrameLayout rootView,
      @NonNull Button commercialButton, @NonNull FrameLayout commercialHeader,
      @NonNull FrameLayout commercialPackage, @NonNull TextView commercialPerYear,
      @NonNull TextView commercialSavingsText, @NonNull ImageView ribbonIv) {
    this.rootView = rootView;
    this.commercialButton = commercialButton;
    this.commercialHeader = commercialHeader;
    this.commercialPackage = commercialPackage;
    this.commercialPerYear = commercialPerYear;
    this.commercialSavingsText = commercialSavingsText;
    this.ribbonIv = ribbonIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAccessCommercialPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation so bind receives the package root rather than
   * the parent; attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static AllAccessCommercialPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_access_commercial_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAccessCommercialPackageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.commercial_button;
      Button commercialButton = ViewBindings.findChildViewById(rootView, id);
      if (commercialButton == null) {
        break missingId;
      }

      id = R.id.commercial_header;
      FrameLayout commercialHeader = ViewBindings.findChildViewById(rootView, id);
      if (commercialHeader == null) {
        break missingId;
      }

      // No id is set here because no lookup happens. id still holds R.id.commercial_header, but
      // since no break follows before the next assignment, that stale value is never reported.
      FrameLayout commercialPackage = (FrameLayout) rootView;

      id = R.id.commercial_per_year;
      TextView commercialPerYear = ViewBindings.findChildViewById(rootView, id);
      if (commercialPerYear == null) {
        break missingId;
      }

      id = R.id.commercial_savings_text;
      TextView commercialSavingsText = ViewBindings.findChildViewById(rootView, id);
      if (commercialSavingsText == null) {
        break missingId;
      }

      id = R.id.ribbon_iv;
      ImageView ribbonIv = ViewBindings.findChildViewById(rootView, id);
      if (ribbonIv == null) {
        break missingId;
      }

      // Passes the root twice, once as the binding root and once as commercialPackage.
      return new AllAccessCommercialPackageBinding((FrameLayout) rootView, commercialButton,
          commercialHeader, commercialPackage, commercialPerYear, commercialSavingsText, ribbonIv);
    }
    // For example, a layout lacking the ribbon would produce a message naming the ribbon_iv
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
