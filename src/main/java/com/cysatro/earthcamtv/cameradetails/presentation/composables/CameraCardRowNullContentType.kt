/*
 * Content-type function returning null for every card, so all cards share one content type.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import com.cysatro.earthcamtv.cameradetails.domain.CardItem

private object CameraCardRowNullContentType : (CardItem) -> Nothing? {
    override fun invoke(item: CardItem): Nothing? {
        return null
    }
}
