/*
 * Wraps the archive clip card layout in typed view references. The inflate overloads load the
 * layout and pass the view to bind, which looks up the thumbnail and title and builds the binding.
 * bind can also be called on its own to wrap a view inflated elsewhere.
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

public final class ArchiveClipViewholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root: bind fills it by casting the root, not by looking it up.
   */
  @NonNull
  public final CardView archiveCard;

  @NonNull
  public final ImageView archiveThumbnail;

  @NonNull
  public final TextView archiveTitle;

  private ArchiveClipViewholderBinding(@NonNull CardView rootView, @NonNull CardView archiveCard,
      @NonNull ImageView archiveThumbnail, @NonNull TextView archiveTitle) {
    this.rootView = rootView;
    this.archiveCard = archiveCard;
    this.archiveThumbnail = archiveThumbnail;
    this.archiveTitle = archiveTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveClipViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveClipViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, then addView attaches it before bind runs; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.archive_clip_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveClipViewholderBinding bind(@NonNull View rootView) {
    // The root must be a CardView, or this cast throws ClassCastException before any child lookup.
    CardView archiveCard = (CardView) rootView;

    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.archive_thumbnail;
      ImageView archiveThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (archiveThumbnail == null) {
        break missingId;
      }

      id = R.id.archive_title;
      TextView archiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (archiveTitle == null) {
        break missingId;
      }

      return new ArchiveClipViewholderBinding((CardView) rootView, archiveCard, archiveThumbnail,
          archiveTitle);
    }
    // id still holds the ID of the failed lookup; if the thumbnail is found but the title is not,
    // the message names archive_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
