/*
 * Content-type function returning null for every row, so all rows share one content type.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import com.cysatro.earthcamtv.cameradetails.domain.DetailsRow

private object CameraDetailsScreenNullContentType : (DetailsRow) -> Nothing? {
    override fun invoke(row: DetailsRow): Nothing? {
        return null
    }
}
