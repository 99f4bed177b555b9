/*
 * Plain holder for one quick guide entry's texts and two optional images.
 */
package com.cysatro.earthcamtv.quickguide

import android.graphics.drawable.Drawable

class QuickGuideItem(
    val title: String,
    val description: String,
    val hint: String,
    val screenShot: Drawable?,
    val remoteNav: Drawable?
) {
}
