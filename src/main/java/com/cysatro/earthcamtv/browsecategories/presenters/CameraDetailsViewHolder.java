/*
 * Fills one Leanback detail row for a camera from an ECTVDetailsItem: the title, description,
 * location, view and like counts, and weather. bind is the entry point. It picks a title source,
 * then either runs bindViewsAndLikes, bindLocation and bindWeather in that order when camera
 * details exist, or shows a fallback message. Weather comes from ECWeather when present, otherwise
 * from ECWeatherData, which is spread over small helpers that each write one or two TextViews.
 * View references are looked up once and reused, so any text or visibility not rewritten by a
 * later bind stays from the earlier one.
 */
package com.cysatro.earthcamtv.browsecategories.presenters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVDetailsItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.utilities.Util;

public class CameraDetailsViewHolder extends Presenter.ViewHolder {


    /**
     * Kept so helpers can reach the Context for Glide, the unit preference and building chip
     * views.
     */
    private View itemView;
    private TextView overview;
    private TextView camTitle;
    private TextView locationTV;
    private TextView dateTextView;
    private TextView weatherTV;
    private TextView feelsLikeTV;
    private TextView humidityTV;
    private TextView windTV;
    private TextView gustTV;
    private TextView visibilityTV;
    private TextView viewsTV;
    private TextView likesTV;
    private LinearLayout dateLayout;
    private LinearLayout mGenresLayout;
    private ImageView weatherImg;

    /**
     * Caches every child view once so each bind only sets values; findViewById returns null for an
     * id missing from the layout.
     */
    public CameraDetailsViewHolder(View view)
    {
        super(view);
        this.itemView = view;
        camTitle = view.findViewById(R.id.cam_title);
        locationTV = itemView.findViewById(R.id.cam_location);
        mGenresLayout = itemView.findViewById(R.id.genres);
        overview = itemView.findViewById(R.id.overview);
        likesTV = itemView.findViewById(R.id.likes_tv);
        viewsTV = itemView.findViewById(R.id.views_tv);
        dateLayout = itemView.findViewById(R.id.date_layout);
        dateTextView = itemView.findViewById(R.id.date_tv);
        weatherTV = itemView.findViewById(R.id.weather_txt);
        feelsLikeTV = itemView.findViewById(R.id.feelslike_tv);
        humidityTV = itemView.findViewById(R.id.humidity_tv);
        windTV = itemView.findViewById(R.id.wind_tv);
        gustTV = itemView.findViewById(R.id.gust_tv);
        visibilityTV = itemView.findViewById(R.id.visibility_tv);
        weatherImg = itemView.findViewById(R.id.weather_img);
    }

    /**
     * Adds one rounded chip per category, but only while the genres layout is empty; once it holds
     * children, later calls add nothing, so rebinding never duplicates chips.
     */
    private void bindCategories(final ECTVDetailsItem camItem, String[] categories){
        if(mGenresLayout.getChildCount() == 0) {
            for(String category : categories) {
                TextView genreTxt = new TextView(itemView.getContext());
                genreTxt.setText(category);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                // The corner radius, padding and margin here are raw pixels, not dp.
                shape.setCornerRadius( 16 );
                shape.setColor(itemView.getContext().getResources().getColor(R.color.category_bg));
                genreTxt.setPadding(16,8,16,8);
                genreTxt.setBackground(shape);
                LinearLayout.LayoutParams linearLayoutTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutTV.setMargins(0, 0, 16, 0);
                genreTxt.setLayoutParams(linearLayoutTV);
                mGenresLayout.addView(genreTxt);
            }
        }
    }

    /**
     * With non-empty conditions the text gets a trailing space so the temperature appended later
     * reads, for example, "Cloudy 72°F".
     */
    private void bindCurrentConditions(ECWeatherData ecWeatherData){
        String currentConditions = "";
        if(ecWeatherData.currentConditions != null && !ecWeatherData.currentConditions.equals(""))
            currentConditions = ecWeatherData.currentConditions + " ";
        else
           weatherTV.setVisibility(View.GONE);

        // setText replaces the previous item's text, which must happen before bindTemperature
        // appends to it; otherwise temperatures would pile up across binds.
        weatherTV.setText(currentConditions);

    }

    /**
     * Shows the date row only for a "timelapse" item and null-checks each step; any other type
     * hides the row.
     */
    private void bindDate(final ECTVDetailsItem camItem){
        if(camItem.getCamItem() != null && camItem.getCamItem().getItemType() != null &&  camItem.getCamItem().getItemType().equals("timelapse")){
            dateLayout.setVisibility(View.VISIBLE);
            dateTextView.setText(camItem.getCameraDetails().getTimelapseDate());
        }else{
            dateLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Visibility is set both ways because holders are reused; an empty formatted value means no
     * temperature and hides the line, though its text is still written.
     */
    private void bindFeels(ECWeatherData ecWeatherData, Context context){

        if(getFeelsLikeTemperature(ecWeatherData, context).equals("")){
            feelsLikeTV.setVisibility(View.GONE);
        } else {
            feelsLikeTV.setVisibility(View.VISIBLE);
        }

        String feelslike = "Feels like " + getFeelsLikeTemperature(ecWeatherData, context) ;
        feelsLikeTV.setText(feelslike);
    }

    private void bindGust(ECWeatherData ecWeatherData){
        String gust = "";
        // Only values of -1 or lower count as missing, so 0 shows as "Gust 0 mph" and 12 as "Gust
        // 12 mph".
        if(ecWeatherData.wind != null && ecWeatherData.wind.gust != null && ecWeatherData.wind.gust.milesPerHour > -1) {
            gust = "Gust " + ecWeatherData.wind.gust.milesPerHour + " mph" ;
            gustTV.setVisibility(View.VISIBLE);
        } else
            gustTV.setVisibility(View.GONE);
        gustTV.setText(gust);
    }

    private void bindHumidity(ECWeatherData ecWeatherData){
        // The humidity view's visibility is never changed here, so it keeps whatever state it
        // already had.
        String percentageCalculated = Util.calculateDecimalToPercent(ecWeatherData.relativeHumidity);
        String humidity = "Humidity " + percentageCalculated + "%";
        humidityTV.setText(humidity);
    }

    /**
     * Requires getCamItem() and its item type to be non-null, since both are dereferenced without
     * checks.
     */
    private void bindLocation(final ECTVDetailsItem camItem) {
        String city = "";
        String state = "";
        String country = "";
        ECTVItem ectvItem = camItem.getCameraDetails();
        // For "cc8_cam" items the fields come from the cam item, with the full state name; every
        // other type reads city, state and country from the camera details.
        if(camItem.getCamItem().getItemType().equals("cc8_cam")) {
            city = camItem.getCamItem().getCity();
            state = camItem.getCamItem().getFullStateName();
            country = camItem.getCamItem().getCountry();
        }
        else
        {
            city = ectvItem.getCity();
            state = ectvItem.getState();
            country = ectvItem.getCountry();
        }
        String location = "";
        // Timelapse items show their date in the location line instead of a place.
        if(camItemTypeIsTimeLapse(camItem)){
            location = camItem.getCameraDetails().getTimelapseDate();
            locationTV.setVisibility(View.VISIBLE);
        }
        else {
            // State outranks country: city "Austin" with state "Texas" gives "Austin, Texas"; with
            // no state, city "Paris" and country "France" give "Paris, France"; only a country
            // gives "France"; nothing at all leaves it empty and hidden.
            if(state != null && !state.equals("") ){
                if(city != null && !city.equals(""))
                    location = city + ", " + state;
                else
                    location = state;
            }else if(city != null && !city.equals("")){
                location = (country != null && !country.equals("")) ? city + ", " + country : city;
            } else if(country != null && !country.equals("")) {
                location = country;
            }

            if(location == null || location.equals(""))
                locationTV.setVisibility(View.GONE);
            else
                locationTV.setVisibility(View.VISIBLE);
         }
        locationTV.setText(location);
    }

    /**
     * A new preference reader is built on each call; any unit other than exactly "°F" falls into
     * the Celsius branch, and the unit string is appended as stored, so 72 with "°F" gives "72°F".
     */
    private void bindTemperature(ECWeatherData ecWeatherData, Context context){

        UsersSharedPref usersSharedPref = new UsersSharedPref(context);

        String temperature = "";
        if(ecWeatherData.getTemperature()!= null)
            if(usersSharedPref.getTempUnitPref().equals("\u00b0F"))
                temperature = ecWeatherData.getTemperature().getFahrenheit() + usersSharedPref.getTempUnitPref();
            else
                temperature = ecWeatherData.getTemperature().getCelsius() + usersSharedPref.getTempUnitPref();

        // Appends rather than sets, so the temperature follows the conditions text written just
        // before it.
        weatherTV.append(temperature);
        // Uses the combined length, so the line shows if either conditions or temperature exist,
        // overriding the GONE set by bindCurrentConditions.
        weatherTV.setVisibility(weatherTV.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Likes are hidden at zero or below; counts pass through Util.customizeDigits before display.
     */
    private void bindViewsAndLikes(final ECTVDetailsItem camItem){
        String views = "Views: " + Util.customizeDigits(camItem.getCameraDetails().getViews());
        if(camItem.getCameraDetails().getLikes() > 0){
            String likes = "Likes:  " + Util.customizeDigits(camItem.getCameraDetails().getLikes());
            likesTV.setText(likes);
            likesTV.setVisibility(View.VISIBLE);

        } else {
            likesTV.setVisibility(View.GONE);
        }
        // Views text is written only for a positive count, and viewsTV's visibility is not changed
        // here.
        if(camItem.getCameraDetails().getViews() > 0)
            viewsTV.setText(views);

    }

    /**
     * Only the first entry is shown: a first entry of 10 miles gives "Visibility 10 miles".
     */
    private void bindVisibility(ECWeatherData ecWeatherData){
        if(ecWeatherData.visibilities!= null && ecWeatherData.visibilities.size() > 0)
        {
            String visibility = "Visibility " + ecWeatherData.visibilities.get(0).miles + " miles";
            visibilityTV.setText(visibility);
            visibilityTV.setVisibility(View.VISIBLE);
        }
        else
            visibilityTV.setVisibility(View.GONE);

    }

    /**
     * ECWeather takes priority when both sources are present; if neither is, the weather views
     * keep their earlier content.
     */
    private void bindWeather(final ECTVDetailsItem camItem, Context context) {

        String condition = "";
        String feelsLike = "";
        String humidity = "";
        String wind = "";
        String gust = "";
        String visibility = "";

        if(camItem.getEcWeather() != null){

            ECWeather ecWeather = camItem.getEcWeather();
            condition = ecWeather.getClouds() + " " + getTemperature(ecWeather, context);
            feelsLike = "Feels like " + getFeelsLikeTemperature(ecWeather, context);
            String percentageCalculated = Util.calculateDecimalToPercent(ecWeather.getRel_hum());
            humidity = "Humidity " + percentageCalculated + " %";
            wind = "Wind " + ecWeather.getW_mph() + " mph " + ecWeather.getW_dir();

            // Gust visibility depends on the raw gust string being non-empty, but the text is
            // built and set either way.
            if(ecWeather.getW_gust_mph() != null && !ecWeather.getW_gust_mph().equals(""))
                gustTV.setVisibility(View.VISIBLE);
            else
                gustTV.setVisibility(View.GONE);

            gust = "Gust " + ecWeather.getW_gust_mph() + " mph" ;
            weatherTV.setText(condition);
            feelsLikeTV.setText(feelsLike);
            humidityTV.setText(humidity);
            windTV.setText(wind);
            gustTV.setText(gust);
            visibility = "Visibility " + ecWeather.getVis_mi() + " miles";
            visibilityTV.setText(visibility);

            // A failed icon load shows the progress drawable instead.
            Glide.with(context).asDrawable().load(ecWeather.getIconUrl()).error(R.drawable.progress_drawable).into(weatherImg);

        } else if(camItem.getEcWeatherData() != null) {
            ECWeatherData ecWeatherData = camItem.getEcWeatherData();
            bindCurrentConditions(ecWeatherData);
            bindTemperature(ecWeatherData, context);
            bindFeels(ecWeatherData, context);
            bindHumidity(ecWeatherData);
            bindWind(ecWeatherData);
            bindGust(ecWeatherData);
            bindVisibility(ecWeatherData);
            if(ecWeatherData.icon != null) {
                Glide.with(context).asDrawable().load(ecWeatherData.icon.url).error(R.drawable.progress_drawable).into(weatherImg);
            }
        }

    }

    /**
     * Unlike the ECWeather path, no wind direction is added here, only the speed with a trailing
     * space.
     */
    private void bindWind(ECWeatherData ecWeatherData){
        String wind = "";
        if(ecWeatherData.wind != null && ecWeatherData.wind.speed != null) {
            wind = "Wind " + ecWeatherData.wind.speed.milesPerHour + " mph ";
            windTV.setVisibility(View.VISIBLE);
        } else
            windTV.setVisibility(View.GONE);

        windTV.setText(wind);
    }

    /**
     * Requires getCamItem() to be non-null; a null item type counts as not timelapse.
     */
    private boolean camItemTypeIsTimeLapse(final ECTVDetailsItem camItem){

        return camItem.getCamItem().getItemType() != null && camItem.getCamItem().getItemType().equals("timelapse");

    }

    /**
     * Formats getTemperature() in the preferred unit and returns "" when there is no temperature,
     * which bindFeels uses to hide its line.
     */
    private String getFeelsLikeTemperature(ECWeatherData ecWeatherData, Context context){

        UsersSharedPref usersSharedPref = new UsersSharedPref(context);

        if(ecWeatherData.getTemperature() != null)
            if(usersSharedPref.getTempUnitPref().equals("\u00b0F"))
                return ecWeatherData.getTemperature().getFahrenheit() + usersSharedPref.getTempUnitPref();
            else
                return ecWeatherData.getTemperature().getCelsius() + usersSharedPref.getTempUnitPref() ;
        else
            return  "";
    }

    /**
     * Picks getFeelsf or getFeelsc by the same "°F" test as getTemperature, with no null handling.
     */
    private String getFeelsLikeTemperature(ECWeather ecWeather, Context context)
    {
        String feelsLike = "";
        UsersSharedPref usersSharedPref = new UsersSharedPref(context);

        if(usersSharedPref.getTempUnitPref().equals("\u00b0F"))
            feelsLike = ecWeather.getFeelsf() + usersSharedPref.getTempUnitPref();
        else
            feelsLike = ecWeather.getFeelsc() + usersSharedPref.getTempUnitPref();

        return feelsLike;
    }

    /**
     * Picks getTempf or getTempc from the stored unit and appends that unit string.
     */
    private String getTemperature(ECWeather ecWeather, Context context) {
        String temp = "";
        UsersSharedPref usersSharedPref = new UsersSharedPref(context);
        if(usersSharedPref.getTempUnitPref().equals("\u00b0F"))
            temp = ecWeather.getTempf() + usersSharedPref.getTempUnitPref();
        else
            temp = ecWeather.getTempc() + usersSharedPref.getTempUnitPref();

        return temp;
    }

    /**
     * Trims only the leading and trailing whitespace; null becomes "", so Html.fromHtml never
     * receives null.
     */
    private String removeWhiteSpaceFromString(String string){
        String resultString = "";

        if(string == null){
            return resultString;
        }else{
            resultString = string.trim();
        }
        return resultString;

    }

    /**
     * A null item returns early and leaves the previous item's content on screen.
     */
    public void bind(final ECTVDetailsItem ectvCamItemDetails) {
        if(ectvCamItemDetails == null) return;

        // getCamItem() must be non-null; both the title and the type checks below dereference it.
        String title = ectvCamItemDetails.getCamItem().getTitle();
        String description;

        // Timelapse items prefer the short title from the camera details and fall back to the cam
        // item's title.
        if(camItemTypeIsTimeLapse(ectvCamItemDetails)) {

            if(ectvCamItemDetails.getCameraDetails() != null)
                camTitle.setText(ectvCamItemDetails.getCameraDetails().getTitleShort());
            else
                camTitle.setText(ectvCamItemDetails.getCamItem().getTitle());
        }
        else{

            // An empty cam item title falls back to the details title, which then goes through the
            // trim and HTML rendering.
            if((title == null || title.isEmpty()) && ectvCamItemDetails.getCameraDetails() != null){
                title = ectvCamItemDetails.getCameraDetails().getTitle();
            }
            camTitle.setText(Html.fromHtml(removeWhiteSpaceFromString(title)));
        }

        // Only with camera details are the counts, location and weather bound; the other path
        // leaves those views as they were.
        if(ectvCamItemDetails.getCameraDetails() != null) {

            description = ectvCamItemDetails.getCameraDetails().getRawDescription();
            overview.setText(description);
            bindViewsAndLikes(ectvCamItemDetails);
            bindLocation(ectvCamItemDetails);
            bindWeather(ectvCamItemDetails, itemView.getContext());
        }
        else {
            // bindLocation works here because for "cc8_cam" it reads fields only from the cam
            // item, not the missing details.
            if(ectvCamItemDetails.getCamItem().getItemType().equals("cc8_cam")) {
                bindLocation(ectvCamItemDetails);
                overview.setText("Enjoy your viewing of " + ectvCamItemDetails.getCamItem().getTitle());
            } else {
                overview.setText("Camera is not available, please remove from your favorites or watchlist.");
            }
        }

    }
}
