/*
 * Binds the ectv_subscribed_user_toast_message layout, a LinearLayout root that is also exposed as
 * customToast, holding a title text, a description text and yes and no buttons. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up the four child ids and
 * throws a NullPointerException naming the first one that is missing; otherwise it calls the
 * private constructor.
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

public final class EctvSubscribedUserToastMessageBinding implements ViewBinding {
  /**
   * The same object as customToast; bind uses the one root view for both arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customDialogTitleTv;

  @NonNull
  public final LinearLayout customToast;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final Button yesBtn;

  private EctvSubscribedUserToastMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customDialogTitleTv, @NonNull LinearLayout customToast,
      @NonNull TextView descriptionTv, @NonNull Button noBtn, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.customDialogTitleTv = customDialogTitleTv;
    this.customToast = customToast;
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
  public static EctvSubscribedUserToastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EctvSubscribedUserToastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ectv_subscribed_user_toast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EctvSubscribedUserToastMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.custom_dialog_title_tv;
      TextView customDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (customDialogTitleTv == null) {
        break missingId;
      }

      // The cast sits after the first lookup. A root of another type fails with ClassCastException
      // only once custom_dialog_title_tv has been found; if that title is missing, the
      // NullPointerException comes first.
      LinearLayout customToast = (LinearLayout) rootView;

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

      return new EctvSubscribedUserToastMessageBinding((LinearLayout) rootView, customDialogTitleTv,
          customToast, descriptionTv, noBtn, yesBtn);
    }
    // Only the first absent id is named: with no_btn and yes_btn both missing, the message reports
    // no_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
