/*
 * Binds the small_info_dialog layout, a LinearLayout root with a title text and a description
 * text, to typed fields. The inflate overloads inflate without attaching, add the root to the
 * parent only when asked, then call bind. bind requires custom_dialog_title_tv and then
 * description_tv, and throws a NullPointerException naming the first one missing.
 * SpotifyDialogAlertBinding requires the same two IDs and adds two buttons.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class SmallInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customDialogTitleTv;

  @NonNull
  public final TextView descriptionTv;

  private SmallInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customDialogTitleTv, @NonNull TextView descriptionTv) {
    this.rootView = rootView;
    this.customDialogTitleTv = customDialogTitleTv;
    this.descriptionTv = descriptionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static SmallInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.small_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block with id still set to the view that was not found.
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

      // Runs only after both lookups succeed; a root that is not a LinearLayout then fails with
      // ClassCastException.
      return new SmallInfoDialogBinding((LinearLayout) rootView, customDialogTitleTv,
          descriptionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
