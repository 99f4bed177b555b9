/*
 * Wraps the custom alert dialog layout: a title, a description, and yes and no buttons under a
 * LinearLayout root. inflate loads the layout and passes it to bind. bind looks up the four
 * children and builds the binding, or throws an exception naming the first missing one. The back
 * dialog binding looks up these same four IDs, so both layouts share them.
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

public final class CustomDialogAlertBinding implements ViewBinding {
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

  private CustomDialogAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customDialogTitleTv, @NonNull TextView descriptionTv,
      @NonNull Button noBtn, @NonNull Button yesBtn) {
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
  public static CustomDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, addView on parent runs before
    // bind, so parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogAlertBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Lookups go title, description, no, yes, so a layout missing both buttons reports no_btn.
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

      return new CustomDialogAlertBinding((LinearLayout) rootView, customDialogTitleTv,
          descriptionTv, noBtn, yesBtn);
    }
    // For example, if only yes_btn is absent, the first three lookups succeed and id still holds
    // R.id.yes_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
