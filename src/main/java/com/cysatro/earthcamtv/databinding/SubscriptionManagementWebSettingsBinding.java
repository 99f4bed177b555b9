/*
 * Binds the subscription_management_web_settings layout, a FrameLayout root holding one WebView,
 * to a typed field. The inflate overloads inflate without attaching, add the root to the parent
 * only when asked, then call bind, which requires the web_view child and throws a
 * NullPointerException naming it when it is absent.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class SubscriptionManagementWebSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  private SubscriptionManagementWebSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionManagementWebSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionManagementWebSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_management_web_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionManagementWebSettingsBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means web_view is missing, so the message ends in
    // <package>:id/web_view.
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup succeeds; a root of another type throws
      // ClassCastException here.
      return new SubscriptionManagementWebSettingsBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
