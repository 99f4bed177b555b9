/*
 * Wraps the views of the ecam_category_card_item layout so callers reach its image, text, progress
 * and indicator views through typed final fields instead of repeated id lookups. Either inflate
 * overload inflates the layout and hands the new root to bind, which resolves seven children by id
 * and builds the instance through the private constructor. bind can also be called on a view that
 * was inflated elsewhere. The root itself must be a CardView, and a single missing child makes
 * bind throw rather than return a partial binding.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class EcamCategoryCardItemBinding implements ViewBinding {
  /**
   * Same object as cardView, since bind passes the one cast root for both arguments; getRoot
   * returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView favoriteAdded;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playOverlay;

  @NonNull
  public final ProgressBar progressDetail;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final ImageView watchlistAdded;

  private EcamCategoryCardItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView favoriteAdded, @NonNull ImageView imageView,
      @NonNull ImageView playOverlay, @NonNull ProgressBar progressDetail,
      @NonNull TextView textName, @NonNull TextView textViewTime,
      @NonNull ImageView watchlistAdded) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.favoriteAdded = favoriteAdded;
    this.imageView = imageView;
    this.playOverlay = playOverlay;
    this.progressDetail = progressDetail;
    this.textName = textName;
    this.textViewTime = textViewTime;
    this.watchlistAdded = watchlistAdded;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root gets no parent-derived layout params and is
   * left detached.
   */
  @NonNull
  public static EcamCategoryCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcamCategoryCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the view is added below only when asked. With attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ecam_category_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcamCategoryCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id,
    // skipping the constructor and falling through to the throw below.
    missingId: {
      // The cast throws ClassCastException if the layout's root is not a CardView; no lookup is
      // needed for cardView because the root is the card itself.
      CardView cardView = (CardView) rootView;

      id = R.id.favorite_added;
      ImageView favoriteAdded = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAdded == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.play_overlay;
      ImageView playOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playOverlay == null) {
        break missingId;
      }

      id = R.id.progress_detail;
      ProgressBar progressDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressDetail == null) {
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

      id = R.id.watchlist_added;
      ImageView watchlistAdded = ViewBindings.findChildViewById(rootView, id);
      if (watchlistAdded == null) {
        break missingId;
      }

      return new EcamCategoryCardItemBinding((CardView) rootView, cardView, favoriteAdded,
          imageView, playOverlay, progressDetail, textName, textViewTime, watchlistAdded);
    }
    // Only the first missing id in lookup order is reported: if text_name and watchlist_added are
    // both absent, the message names text_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
