/*
 * Binds a details layout to public final fields. Its LinearLayout root holds twenty required child
 * views: fifteen TextViews, three LinearLayouts, one FrameLayout and one ImageView. Both inflate
 * overloads reach bind, which looks up each child in turn. It either builds the holder with all
 * twenty views or throws, naming the first id it could not find. Once an instance exists no field
 * is null, so callers can use every view without null checks.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class VhDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView camLocation;

  @NonNull
  public final TextView camTitle;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView feelslikeTv;

  @NonNull
  public final LinearLayout genres;

  @NonNull
  public final TextView gustTv;

  @NonNull
  public final TextView humidityTv;

  @NonNull
  public final TextView likesLbl;

  @NonNull
  public final TextView likesTv;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView overview;

  @NonNull
  public final TextView overviewLabel;

  @NonNull
  public final LinearLayout titleTextContainer;

  @NonNull
  public final TextView viewsLbl;

  @NonNull
  public final TextView viewsTv;

  @NonNull
  public final TextView visibilityTv;

  @NonNull
  public final ImageView weatherImg;

  @NonNull
  public final TextView weatherTxt;

  @NonNull
  public final TextView windTv;

  /**
   * Private and takes every view as an argument, so an instance can only come from bind after all
   * twenty lookups have succeeded. The argument order follows the alphabetical order of the ids.
   */
  private VhDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView camLocation,
      @NonNull TextView camTitle, @NonNull LinearLayout dateLayout, @NonNull TextView dateTv,
      @NonNull TextView feelslikeTv, @NonNull LinearLayout genres, @NonNull TextView gustTv,
      @NonNull TextView humidityTv, @NonNull TextView likesLbl, @NonNull TextView likesTv,
      @NonNull FrameLayout mapContainer, @NonNull TextView overview,
      @NonNull TextView overviewLabel, @NonNull LinearLayout titleTextContainer,
      @NonNull TextView viewsLbl, @NonNull TextView viewsTv, @NonNull TextView visibilityTv,
      @NonNull ImageView weatherImg, @NonNull TextView weatherTxt, @NonNull TextView windTv) {
    this.rootView = rootView;
    this.camLocation = camLocation;
    this.camTitle = camTitle;
    this.dateLayout = dateLayout;
    this.dateTv = dateTv;
    this.feelslikeTv = feelslikeTv;
    this.genres = genres;
    this.gustTv = gustTv;
    this.humidityTv = humidityTv;
    this.likesLbl = likesLbl;
    this.likesTv = likesTv;
    this.mapContainer = mapContainer;
    this.overview = overview;
    this.overviewLabel = overviewLabel;
    this.titleTextContainer = titleTextContainer;
    this.viewsLbl = viewsLbl;
    this.viewsTv = viewsTv;
    this.visibilityTv = visibilityTv;
    this.weatherImg = weatherImg;
    this.weatherTxt = weatherTxt;
    this.windTv = windTv;
  }

  /**
   * Returns the root typed as LinearLayout, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root its layout params from the parent
    // while still returning the root itself for bind. The manual addView that follows requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vh_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the exception
    // code below. The lookups run in the alphabetical order of the ids, so that order decides
    // which view is reported when several are absent.
    missingId: {
      id = R.id.cam_location;
      TextView camLocation = ViewBindings.findChildViewById(rootView, id);
      if (camLocation == null) {
        break missingId;
      }

      id = R.id.cam_title;
      TextView camTitle = ViewBindings.findChildViewById(rootView, id);
      if (camTitle == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      // Example: if the layout has cam_location, cam_title and date_layout but no date_tv, the
      // first three lookups pass and id is left as R.id.date_tv. The exception then names that id
      // even if later ids are missing too.
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.feelslike_tv;
      TextView feelslikeTv = ViewBindings.findChildViewById(rootView, id);
      if (feelslikeTv == null) {
        break missingId;
      }

      id = R.id.genres;
      LinearLayout genres = ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.gust_tv;
      TextView gustTv = ViewBindings.findChildViewById(rootView, id);
      if (gustTv == null) {
        break missingId;
      }

      id = R.id.humidity_tv;
      TextView humidityTv = ViewBindings.findChildViewById(rootView, id);
      if (humidityTv == null) {
        break missingId;
      }

      id = R.id.likes_lbl;
      TextView likesLbl = ViewBindings.findChildViewById(rootView, id);
      if (likesLbl == null) {
        break missingId;
      }

      id = R.id.likes_tv;
      TextView likesTv = ViewBindings.findChildViewById(rootView, id);
      if (likesTv == null) {
        break missingId;
      }

      // The lookup result is typed by this assignment. A view with this id but an unrelated class
      // therefore fails with ClassCastException rather than being reported as missing.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.overview;
      TextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.overview_label;
      TextView overviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (overviewLabel == null) {
        break missingId;
      }

      id = R.id.title_text_container;
      LinearLayout titleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleTextContainer == null) {
        break missingId;
      }

      id = R.id.views_lbl;
      TextView viewsLbl = ViewBindings.findChildViewById(rootView, id);
      if (viewsLbl == null) {
        break missingId;
      }

      id = R.id.views_tv;
      TextView viewsTv = ViewBindings.findChildViewById(rootView, id);
      if (viewsTv == null) {
        break missingId;
      }

      id = R.id.visibility_tv;
      TextView visibilityTv = ViewBindings.findChildViewById(rootView, id);
      if (visibilityTv == null) {
        break missingId;
      }

      id = R.id.weather_img;
      ImageView weatherImg = ViewBindings.findChildViewById(rootView, id);
      if (weatherImg == null) {
        break missingId;
      }

      id = R.id.weather_txt;
      TextView weatherTxt = ViewBindings.findChildViewById(rootView, id);
      if (weatherTxt == null) {
        break missingId;
      }

      id = R.id.wind_tv;
      TextView windTv = ViewBindings.findChildViewById(rootView, id);
      if (windTv == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayout. A different root type makes
      // this line throw ClassCastException even after every child was found.
      return new VhDetailsBinding((LinearLayout) rootView, camLocation, camTitle, dateLayout,
          dateTv, feelslikeTv, genres, gustTv, humidityTv, likesLbl, likesTv, mapContainer,
          overview, overviewLabel, titleTextContainer, viewsLbl, viewsTv, visibilityTv, weatherImg,
          weatherTxt, windTv);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
