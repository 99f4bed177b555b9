package com.cysatro.earthcamtv.home

import android.app.Application
import com.cysatro.earthcamtv.cameradetails.presentation.composables.DetailsImages
import kotlinx.coroutines.delay

/**
 * After [delayMs], warm the details page's two images: the low-res image at its
 * low-res size and the full-size cover at its cover size. Missing URLs are skipped.
 */
internal suspend fun HomeViewModel.warmDetailsImagesAfter(delayMs: Long, lowRes: String?, cover: String?) {
    // Cancelling the caller during this wait skips both warm-ups.
    delay(delayMs)
    val app = getApplication<Application>()
    // Each image is warmed at its own size, and a null URL skips only its own warm-up.
    lowRes?.let { DetailsImages.warm(app, listOf(it), DetailsImages.lowResSize(app)) }
    cover?.let { DetailsImages.warm(app, listOf(it), DetailsImages.coverSize(app)) }
}
