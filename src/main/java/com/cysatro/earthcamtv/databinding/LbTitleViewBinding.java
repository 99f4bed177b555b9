/*
 * Binds a title area layout that is inflated directly into a caller's container, giving typed
 * access to its notification orb, badge image, search orb and title text. inflate requires a
 * non-null parent, places the layout's views into it and binds that parent as the root. bind
 * resolves each child by id in order and raises a NullPointerException naming the first id it
 * cannot find, so every field is non-null once the binding is constructed.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.SearchOrbView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.browsecategories.ectvleanbackviews.NotificationOrbView;

public final class LbTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared with the app's NotificationOrbView type, so the view at notification_orb must be that
   * class or a subclass, or assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NotificationOrbView notificationOrb;

  @NonNull
  public final ImageView titleBadge;

  @NonNull
  public final SearchOrbView titleOrb;

  @NonNull
  public final TextView titleText;

  private LbTitleViewBinding(@NonNull View rootView,
      @NonNull NotificationOrbView notificationOrb, @NonNull ImageView titleBadge,
      @NonNull SearchOrbView titleOrb, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.notificationOrb = notificationOrb;
    this.titleBadge = titleBadge;
    this.titleOrb = titleOrb;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LbTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent because parent is non-null; the returned view is ignored and parent is
    // bound instead.
    inflater.inflate(R.layout.lb_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LbTitleViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Four lookups in order; for example, if notification_orb and title_badge exist but title_orb
    // does not, id is R.id.title_orb at the break and the message names it.
    missingId: {
      id = R.id.notification_orb;
      NotificationOrbView notificationOrb = ViewBindings.findChildViewById(rootView, id);
      if (notificationOrb == null) {
        break missingId;
      }

      id = R.id.title_badge;
      ImageView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      id = R.id.title_orb;
      SearchOrbView titleOrb = ViewBindings.findChildViewById(rootView, id);
      if (titleOrb == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed uncast, matching the plain View root field.
      return new LbTitleViewBinding(rootView, notificationOrb, titleBadge, titleOrb, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
