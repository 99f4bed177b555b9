/*
 * Lists the actions the camera details screen can raise as a sealed set, so a when over them must
 * cover every case.
 */
package com.cysatro.earthcamtv.cameradetails.presentation

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem

sealed interface CameraDetailsEvent {
    data class Watch(val preview: Boolean) : CameraDetailsEvent
    data class WatchFootage(val clip: CamItem, val index: Int) : CameraDetailsEvent
    /**
     * archiveIndex may be null, so a card can be opened without one.
     */
    data class OpenCard(val camItem: CamItem, val details: ECTVItem, val archiveIndex: Int?) : CameraDetailsEvent
    data object CardUnavailable : CameraDetailsEvent
    data object StreamUnavailable : CameraDetailsEvent
}
