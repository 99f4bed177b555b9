/*
 * Binds the settings_card layout, a CardView root holding an icon and a name text, to typed
 * fields. The inflate overloads inflate without attaching, add the root to the parent only when
 * asked, then hand it to bind. bind casts the root, then requires settings_icon and text_name in
 * that order, and throws a NullPointerException naming the first child it cannot find.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class SettingsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the root itself, so it and getRoot() are the same CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView textName;

  private SettingsCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView settingsIcon, @NonNull TextView textName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.settingsIcon = settingsIcon;
    this.textName = textName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast up front, so a root of another type fails with ClassCastException before either child
      // lookup runs.
      CardView cardView = (CardView) rootView;

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new SettingsCardBinding((CardView) rootView, cardView, settingsIcon, textName);
    }
    // id holds whichever lookup failed; with settings_icon absent the message ends in
    // <package>:id/settings_icon, and text_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
