/*
 * Binds the ectv_all_access_screen layout, whose FrameLayout root doubles as aapBackground, and
 * exposes its texts, the packages container, the thank-you group and three buttons as final
 * fields. The two inflate overloads inflate the layout and pass the root to bind. bind resolves
 * nine child ids in a fixed order and only then calls the private constructor, so a caller holding
 * an instance can rely on every child field being set. A missing child makes bind throw a
 * NullPointerException naming the first absent id, and a root of another type makes its cast throw
 * ClassCastException.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class EctvAllAccessScreenBinding implements ViewBinding {
  /**
   * Same object as aapBackground; both come from the single root view handed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout aapBackground;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView descriptionTv;

  /**
   * The layout's LinearLayout for packages; the binding only hands out the reference and adds no
   * children itself.
   */
  @NonNull
  public final LinearLayout packagesContainer;

  @NonNull
  public final Button restorePurchaseBtn;

  @NonNull
  public final Button testAap;

  @NonNull
  public final Button testOldPremium;

  @NonNull
  public final LinearLayout thankYouLayout;

  @NonNull
  public final TextView thankYouTv;

  private EctvAllAccessScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aapBackground, @NonNull TextView appName, @NonNull TextView copyright,
      @NonNull TextView descriptionTv, @NonNull LinearLayout packagesContainer,
      @NonNull Button restorePurchaseBtn, @NonNull Button testAap, @NonNull Button testOldPremium,
      @NonNull LinearLayout thankYouLayout, @NonNull TextView thankYouTv) {
    this.rootView = rootView;
    this.aapBackground = aapBackground;
    this.appName = appName;
    this.copyright = copyright;
    this.descriptionTv = descriptionTv;
    this.packagesContainer = packagesContainer;
    this.restorePurchaseBtn = restorePurchaseBtn;
    this.testAap = testAap;
    this.testOldPremium = testOldPremium;
    this.thankYouLayout = thankYouLayout;
    this.thankYouTv = thankYouTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attach, leaving the caller to place the
   * returned root.
   */
  @NonNull
  public static EctvAllAccessScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EctvAllAccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the view is added, if at all, by the explicit addView
    // below; that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ectv_all_access_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EctvAllAccessScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block is the single failure path; id then still names the
    // lookup that returned null.
    missingId: {
      // No lookup is done for aapBackground: the layout's root is that view, cast here directly.
      FrameLayout aapBackground = (FrameLayout) rootView;

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.packages_container;
      LinearLayout packagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (packagesContainer == null) {
        break missingId;
      }

      id = R.id.restore_purchase_btn;
      Button restorePurchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseBtn == null) {
        break missingId;
      }

      id = R.id.test_aap;
      Button testAap = ViewBindings.findChildViewById(rootView, id);
      if (testAap == null) {
        break missingId;
      }

      id = R.id.test_old_premium;
      Button testOldPremium = ViewBindings.findChildViewById(rootView, id);
      if (testOldPremium == null) {
        break missingId;
      }

      id = R.id.thank_you_layout;
      LinearLayout thankYouLayout = ViewBindings.findChildViewById(rootView, id);
      if (thankYouLayout == null) {
        break missingId;
      }

      id = R.id.thank_you_tv;
      TextView thankYouTv = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTv == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast again for the rootView
      // parameter, giving the same object as aapBackground.
      return new EctvAllAccessScreenBinding((FrameLayout) rootView, aapBackground, appName,
          copyright, descriptionTv, packagesContainer, restorePurchaseBtn, testAap, testOldPremium,
          thankYouLayout, thankYouTv);
    }
    // If restore_purchase_btn and thank_you_tv are both absent, restore_purchase_btn is looked up
    // first, so the message names only it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
