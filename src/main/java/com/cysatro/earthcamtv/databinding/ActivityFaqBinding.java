/*
 * View binding for the FAQ screen. Both inflate overloads create the activity_faq tree and pass
 * its root to bind, which looks up each child by ID and stores it in a field. bind casts the root
 * to LinearLayout, so the layout's root must be one. bind either returns a binding or throws
 * NullPointerException naming the ID that could not be found.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

/**
 * Holds the views of the activity_faq layout. Every field is non-null after bind returns.
 */
public final class ActivityFaqBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView faqQuestionsAnswersRv;

  @NonNull
  public final TextView faqTitleTv;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ImageView qgIcon;

  @NonNull
  public final TextView qgText;

  @NonNull
  public final FrameLayout remoteContainer;

  @NonNull
  public final ImageView remoteIv;

  @NonNull
  public final TextView textService;

  private ActivityFaqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView faqQuestionsAnswersRv, @NonNull TextView faqTitleTv,
      @NonNull ProgressBar pb, @NonNull ImageView qgIcon, @NonNull TextView qgText,
      @NonNull FrameLayout remoteContainer, @NonNull ImageView remoteIv,
      @NonNull TextView textService) {
    this.rootView = rootView;
    this.container = container;
    this.faqQuestionsAnswersRv = faqQuestionsAnswersRv;
    this.faqTitleTv = faqTitleTv;
    this.pb = pb;
    this.qgIcon = qgIcon;
    this.qgText = qgText;
    this.remoteContainer = remoteContainer;
    this.remoteIv = remoteIv;
    this.textService = textService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false so the returned view is the layout's own root rather than
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // The first view missing, in field order, is reported by name.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the ID it was searching
    // for, so the code after the block knows which one to report.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.faq_questions_answers_rv;
      RecyclerView faqQuestionsAnswersRv = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestionsAnswersRv == null) {
        break missingId;
      }

      id = R.id.faq_title_tv;
      TextView faqTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (faqTitleTv == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.qg_icon;
      ImageView qgIcon = ViewBindings.findChildViewById(rootView, id);
      if (qgIcon == null) {
        break missingId;
      }

      id = R.id.qg_text;
      TextView qgText = ViewBindings.findChildViewById(rootView, id);
      if (qgText == null) {
        break missingId;
      }

      id = R.id.remote_container;
      FrameLayout remoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteContainer == null) {
        break missingId;
      }

      id = R.id.remote_iv;
      ImageView remoteIv = ViewBindings.findChildViewById(rootView, id);
      if (remoteIv == null) {
        break missingId;
      }

      id = R.id.text_service;
      TextView textService = ViewBindings.findChildViewById(rootView, id);
      if (textService == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityFaqBinding((LinearLayout) rootView, container, faqQuestionsAnswersRv,
          faqTitleTv, pb, qgIcon, qgText, remoteContainer, remoteIv, textService);
    }
    // getResourceName returns the full name in package:type/entry form, for example ending in
    // id/pb when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
