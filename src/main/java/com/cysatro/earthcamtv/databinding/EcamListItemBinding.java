/*
 * Holds typed references to the views of the ecam_list_item layout: a card root with an image,
 * name and time texts, and a group of tren_feat views. Both inflate overloads inflate the layout
 * detached and pass its root to bind, which checks that all seven child ids resolve before calling
 * the private constructor. bind works on an already-inflated view of this layout, but throws
 * instead of returning when the root is not a CardView or a child is absent.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class EcamListItemBinding implements ViewBinding {
  /**
   * Shares its object with cardView, because bind casts the root once for cardView and again for
   * this argument.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout firstTrenOrFeat;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final ImageView trenFeatArrow;

  @NonNull
  public final TextView trenFeatLbl;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View trenFeatLine;

  private EcamListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FrameLayout firstTrenOrFeat, @NonNull ImageView imageView,
      @NonNull TextView textName, @NonNull TextView textViewTime,
      @NonNull ImageView trenFeatArrow, @NonNull TextView trenFeatLbl, @NonNull View trenFeatLine) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstTrenOrFeat = firstTrenOrFeat;
    this.imageView = imageView;
    this.textName = textName;
    this.textViewTime = textViewTime;
    this.trenFeatArrow = trenFeatArrow;
    this.trenFeatLbl = trenFeatLbl;
    this.trenFeatLine = trenFeatLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the resulting root is detached and carries no layout params taken
   * from a parent.
   */
  @NonNull
  public static EcamListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcamListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still uses parent, when given, to build layout params; attaching is done
    // separately below, and attachToParent true with a null parent ends in a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.ecam_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcamListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks here with id left at the missing view's id, so the code after the block
    // can name it.
    missingId: {
      CardView cardView = (CardView) rootView;

      id = R.id.first_tren_or_feat;
      FrameLayout firstTrenOrFeat = ViewBindings.findChildViewById(rootView, id);
      if (firstTrenOrFeat == null) {
        break missingId;
      }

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

      id = R.id.tren_feat_arrow;
      ImageView trenFeatArrow = ViewBindings.findChildViewById(rootView, id);
      if (trenFeatArrow == null) {
        break missingId;
      }

      id = R.id.tren_feat_lbl;
      TextView trenFeatLbl = ViewBindings.findChildViewById(rootView, id);
      if (trenFeatLbl == null) {
        break missingId;
      }

      id = R.id.tren_feat_line;
      View trenFeatLine = ViewBindings.findChildViewById(rootView, id);
      if (trenFeatLine == null) {
        break missingId;
      }

      return new EcamListItemBinding((CardView) rootView, cardView, firstTrenOrFeat, imageView,
          textName, textViewTime, trenFeatArrow, trenFeatLbl, trenFeatLine);
    }
    // The id is turned into a full resource name for the message, and lookup order decides which
    // view is named: with first_tren_or_feat and tren_feat_line both absent, only
    // first_tren_or_feat is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
