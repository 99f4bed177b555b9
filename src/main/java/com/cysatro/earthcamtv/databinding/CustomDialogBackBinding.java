/*
 * Wraps the back dialog layout, which has the alert dialog's title, description, and yes and no
 * buttons plus a remote button, all under a LinearLayout root. inflate loads the layout and hands
 * it to bind. bind looks up all five children and builds the binding, or throws an exception
 * naming the first missing ID. bind also works on a view inflated elsewhere, as long as it has
 * these children.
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

public final class CustomDialogBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customDialogTitleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final Button remoteBtn;

  @NonNull
  public final Button yesBtn;

  private CustomDialogBackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customDialogTitleTv, @NonNull TextView descriptionTv,
      @NonNull Button noBtn, @NonNull Button remoteBtn, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.customDialogTitleTv = customDialogTitleTv;
    this.descriptionTv = descriptionTv;
    this.noBtn = noBtn;
    this.remoteBtn = remoteBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the view is added to parent before bind, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_dialog_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBackBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Lookups go title, description, no, remote, yes, and the first null skips the rest.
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

      id = R.id.remote_btn;
      Button remoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (remoteBtn == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after every child is found.
      return new CustomDialogBackBinding((LinearLayout) rootView, customDialogTitleTv,
          descriptionTv, noBtn, remoteBtn, yesBtn);
    }
    // If, say, remote_btn is missing, id holds R.id.remote_btn and the yes button is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
