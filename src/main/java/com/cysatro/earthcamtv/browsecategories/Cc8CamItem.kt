/*
 * Converts cam records from a feed into CamItem objects, and CamItem objects into ECTVItem list
 * entries. Both conversions are companion functions that build a fresh object and copy fields
 * across one by one, so a field left out here stays at the target's default.
 */
package com.cysatro.earthcamtv.browsecategories

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem

class Cc8CamItem(val Name: String, val Project: String, val Stream: String, val Image: String, val Online: Boolean, val Location: Location) {

    companion object {
        fun transformToCamItem(cc8CamItem: Cc8CamItem): CamItem {
            val camItem = CamItem()
            camItem.setTitle(cc8CamItem.Name)
            // The name serves as both title and id, so two feed cams with the same name get the
            // same id.
            camItem.setId(cc8CamItem.Name)
            // Spaces in the project name become underscores, so "New York" is stored as the
            // category "New_York".
            camItem.setCategories(cc8CamItem.Project.replace(" ", "_"))
            camItem.setThumbNail(cc8CamItem.Image)
            if (cc8CamItem.Location != null){
                camItem.setCity(cc8CamItem.Location.City)
                camItem.setCountry(cc8CamItem.Location.Country)
                camItem.setFullStateName(cc8CamItem.Location.State)
            }
            camItem.setCamState(1)
            camItem.setItemType("cc8_cam")
            camItem.setUrl(cc8CamItem.Stream);
            // Online overrides the state set above: online gives cam state 1 and offline gives 0.
            if (cc8CamItem.Online == true) {
                camItem.setCamState(1)
            } else {
                camItem.setCamState(0);
            }
            return camItem
        }


        fun transformToECTVFromCamItem(camItem: CamItem): ECTVItem {
            val item = ECTVItem()
            item.setTitle(camItem.getTitle())
            item.setItemId(camItem.getId())
            item.setThumbnail(camItem.getThumbNail())
            item.setCity(camItem.getCity())
            item.setCountry(camItem.getCountry())
            item.setStateFull(camItem.getFullStateName())
            item.setState(camItem.getState())
            item.setItemType(camItem.getItemType())
            item.setStream(camItem.getUrl())
            item.setInFavorite(camItem.getInFavorites())
            item.setTimeAddedToFavorites(camItem.getTimeAddedToFavorites())
            item.setInWatchlist(camItem.getInWatchlist())
            // The categories string is carried over as the item's description.
            item.setDescription(camItem.getCategories())
            item.setCamState(camItem.getCamState())
            // Logo and text flags are always set to the string "false".
            item.setDisableLogo("false")
            item.setDisableTexts("false")
            return item
        }
    }
}
