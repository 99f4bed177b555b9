/*
 * Wraps the get_offline_category_list_item layout with the same fields, lookup order and failure
 * behaviour as the online category item, but inflates its own layout resource. A CardView root is
 * cast first, and then the image, name and time views are found by id. The first absent view ends
 * the lookup with a NullPointerException naming its resource.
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

public final class GetOfflineCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textViewTime;

  private GetOfflineCategoryListItemBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textName,
      @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.textName = textName;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GetOfflineCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetOfflineCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the root is returned; attaching, if asked
    // for, is done by hand below and requires a parent.
    View root = inflater.inflate(R.layout.get_offline_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetOfflineCategoryListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // A root of any class other than CardView throws ClassCastException here, ahead of the id
      // checks.
      CardView cardView = (CardView) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when imageView was found, so when both views are absent the error names
      // imageView.
      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // Building happens only after all three lookups succeed, so every field of a returned
      // binding is non-null.
      return new GetOfflineCategoryListItemBinding((CardView) rootView, cardView, imageView,
          textName, textViewTime);
    }
    // The message carries the full resource name, for example
    // "com.cysatro.earthcamtv:id/imageView" when the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
