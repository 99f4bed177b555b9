/*
 * Sits between the search view and its model, filtering cam items against a query and routing
 * detail, weather and listing requests to the model. The constructor registers this presenter with
 * the model so that model callbacks come back here. Those callbacks are forwarded to the view with
 * `!!`, so attach must be called before any model result arrives.
 */
package com.cysatro.earthcamtv.browsecategories.search

import androidx.leanback.widget.Presenter
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather
import com.cysatro.earthcamtv.browsecategories.CamItem
import java.util.Locale

class MySearchPresenter(private val mySearchModel: MySearchContract.Model) :
    MySearchContract.Presenter{
    /**
     * This stays null until attach is called; every forwarding method below throws
     * NullPointerException if it is still null.
     */
    private  var mySearchView: MySearchContract.View? = null
    init {
        mySearchModel.setPresenter(this)
    }

    override fun attach(view: MySearchContract.View) {
        mySearchView = view
    }
    /**
     * Both sides are lowercased with Locale.ROOT, and the chain stops at the first field that
     * contains the query. For example, "par" matches a city of "Paris". An empty query matches
     * every item, because contains("") is true.
     */
    override fun checkIfAvailable(camItem: CamItem, query: String): Boolean {
        val lowercaseQuery = query.lowercase(Locale.ROOT)

        return camItem.title.lowercase(Locale.ROOT).contains(lowercaseQuery) ||
                camItem.categories.lowercase(Locale.ROOT).contains(lowercaseQuery) ||
                camItem.fullStateName.lowercase(Locale.ROOT).contains(lowercaseQuery) ||
                camItem.state.lowercase(Locale.ROOT).contains(lowercaseQuery) ||
                camItem.city.lowercase(Locale.ROOT).contains(lowercaseQuery) ||
                camItem.country.lowercase(Locale.ROOT).contains(lowercaseQuery)

    }

    /**
     * A null field counts as no match instead of throwing.
     */
    private fun containsIgnoreCase(field: String?, lowercaseQuery: String): Boolean {
        return field?.lowercase(Locale.ROOT)?.contains(lowercaseQuery) ?: false
    }

    /**
     * This skips fullStateName and state, so a query like "ny" cannot match on the state alone. A
     * null item or null query returns false.
     */
    override fun checkIfAvailableWithoutState(camItem: CamItem?, query: String?): Boolean {
        if (camItem == null || query == null) return false

        val lowercaseQuery = query.lowercase(Locale.ROOT)

        return containsIgnoreCase(camItem.title, lowercaseQuery) ||
                containsIgnoreCase(camItem.categories, lowercaseQuery) ||
                containsIgnoreCase(camItem.city, lowercaseQuery) ||
                containsIgnoreCase(camItem.country, lowercaseQuery)

    }


    /**
     * The item must be a CamItem, or the cast throws ClassCastException. A null or unrecognised
     * itemType falls back to the plain camera details request.
     */
    override fun getCameraDetails(
        item: Any,
        viewHolder: Presenter.ViewHolder?
    ) {
        val camItem = item as CamItem
        if (camItem.itemType != null) {
            when (camItem.itemType) {
                "youtube"     -> mySearchModel.doYouTubeDetailsNetworkRequest(item, viewHolder)
                "myec"        -> mySearchModel.doMyECDetailsNetworkRequest(item, viewHolder)
                "timelapse"   -> mySearchModel.doTimelapseNetworkRequest(item, viewHolder)
                else          -> mySearchModel.doCameraDetailsNetworkRequest(item, viewHolder)
            }
        } else {
            mySearchModel.doCameraDetailsNetworkRequest(item, viewHolder)
        }
    }

    /**
     * The model calls this after a weather request, and the view receives the item together with
     * the raw weather data.
     */
    override fun setWeather(ectvItem: ECTVItem?, ecWeatherData: ECWeatherData?) {
        mySearchView!!.setUpIntent(ectvItem, ecWeatherData)
    }


    override fun getWeather(ectvItem: ECTVItem?) {
        mySearchModel.doWeatherRequest(ectvItem)
    }

    /**
     * The model delivers its fetched listing here, and the view receives it as-is, null included.
     */
    override fun sendItems(items: List<ECTVItem>?) {
        mySearchView!!.setUpYTECTVItems(items)
    }

    override fun fetchYouTubeCameras() {
        mySearchModel.getYouTubeVids()
    }

    override fun fetchMyEcCameras() {
        mySearchModel.getMyEcCams()
    }

    override fun fetchTimelapseCameras() {
        mySearchModel.getTimelapseCams()
    }


    override fun passItem(ectvItem: ECTVItem?) {
        mySearchView!!.setUpIntent(ectvItem)
    }

    override fun cameraNetworkFailed(camItem: CamItem?) {
        mySearchView!!.failedToLoadCamera(camItem)
    }

    /**
     * This overload differs from the one above only in the weather type it hands to the view.
     */
    override fun setWeather(ectvItem: ECTVItem?, ecWeather: ECWeather?) {
        mySearchView!!.setUpIntent(ectvItem, ecWeather)
    }
}
