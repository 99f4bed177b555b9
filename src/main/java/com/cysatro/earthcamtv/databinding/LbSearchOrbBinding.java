/*
 * Binds a search orb layout whose views are inflated straight into a caller's container, then
 * exposes five of its children as typed fields. inflate adds the layout's views to the given
 * parent and binds that parent as the root, so getRoot returns the container rather than a new
 * view. bind looks up each child by id and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class LbSearchOrbBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate when the binding is built that way, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout notificationBgLayout;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final TextView notificationTv;

  @NonNull
  public final View searchOrb;

  private LbSearchOrbBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull FrameLayout notificationBgLayout, @NonNull ImageView notificationDot,
      @NonNull TextView notificationTv, @NonNull View searchOrb) {
    this.rootView = rootView;
    this.icon = icon;
    this.notificationBgLayout = notificationBgLayout;
    this.notificationDot = notificationDot;
    this.notificationTv = notificationTv;
    this.searchOrb = searchOrb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LbSearchOrbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent is required: the layout's views go into it and it
    // becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null here,
    // so no addView step follows.
    inflater.inflate(R.layout.lb_search_orb, parent);
    // Binding the parent means the lookups search all of parent's children, including any it held
    // before this inflation.
    return bind(parent);
  }

  @NonNull
  public static LbSearchOrbBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // A break leaves id set to the view that was not found, and the throw below names it.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification_bg_layout;
      FrameLayout notificationBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationBgLayout == null) {
        break missingId;
      }

      id = R.id.notification_dot;
      ImageView notificationDot = ViewBindings.findChildViewById(rootView, id);
      if (notificationDot == null) {
        break missingId;
      }

      id = R.id.notification_tv;
      TextView notificationTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTv == null) {
        break missingId;
      }

      id = R.id.search_orb;
      View searchOrb = ViewBindings.findChildViewById(rootView, id);
      if (searchOrb == null) {
        break missingId;
      }

      // No cast here: the root stays a plain View, so a container of any type works.
      return new LbSearchOrbBinding(rootView, icon, notificationBgLayout, notificationDot,
          notificationTv, searchOrb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
