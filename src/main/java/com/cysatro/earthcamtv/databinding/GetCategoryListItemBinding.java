/*
 * Wraps the get_category_list_item layout, whose CardView root holds an image and two text views,
 * as a binding with one final field per view. Both inflate overloads end in bind, which casts the
 * root, checks the three child ids in order and throws on the first one that is absent.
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

public final class GetCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the root itself, cast in bind, so it is the same object that getRoot returns and needs
   * no lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textViewTime;

  private GetCategoryListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull TextView textName, @NonNull TextView textViewTime) {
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
  public static GetCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.get_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetCategoryListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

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

      // rootView appears twice in this call, once as the private root and once as the public
      // cardView field.
      return new GetCategoryListItemBinding((CardView) rootView, cardView, imageView, textName,
          textViewTime);
    }
    // Only the first missing id is named, for example "com.cysatro.earthcamtv:id/text_name" when
    // the name label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
