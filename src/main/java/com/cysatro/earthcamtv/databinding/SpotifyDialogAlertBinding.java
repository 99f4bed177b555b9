/*
 * Binds the spotify_dialog_alert layout, a LinearLayout root with title and description texts and
 * no and yes buttons, to typed fields. The inflate overloads inflate without attaching, add the
 * root to the parent only when asked, then call bind. bind requires custom_dialog_title_tv,
 * description_tv, no_btn and yes_btn in that order, and builds the object only when all four
 * exist. Otherwise it throws a NullPointerException naming the first missing view.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class SpotifyDialogAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customDialogTitleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final Button yesBtn;

  private SpotifyDialogAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customDialogTitleTv, @NonNull TextView descriptionTv, @NonNull Button noBtn,
      @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.customDialogTitleTv = customDialogTitleTv;
    this.descriptionTv = descriptionTv;
    this.noBtn = noBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotifyDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout parameters during inflation unless attachToParent is
   * true; in that case it must be non-null.
   */
  @NonNull
  public static SpotifyDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spotify_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotifyDialogAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on the view that was not found and jumps to the throw below.
    missingId: {
      id = R.id.custom_dialog_title_tv;
      TextView customDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (customDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.no_btn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout fails here with
      // ClassCastException only after all four children were found.
      return new SpotifyDialogAlertBinding((LinearLayout) rootView, customDialogTitleTv,
          descriptionTv, noBtn, yesBtn);
    }
    // If both buttons were missing, the break at no_btn ends the lookups, so the message names
    // only <package>:id/no_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
