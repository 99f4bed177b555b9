/*
 * List item carrying an optional drawable, usable wherever ECTVItem entries are expected.
 */
package com.cysatro.earthcamtv.browsecategories

import android.graphics.drawable.Drawable
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem

data class SettingsItem(
    val drawable: Drawable?,
): ECTVItem()
