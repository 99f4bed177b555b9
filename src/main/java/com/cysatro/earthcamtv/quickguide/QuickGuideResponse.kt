/*
 * Top-level quick guide reply with a status, a message, and the entry list read from the JSON key
 * data.
 */
package com.cysatro.earthcamtv.quickguide

import com.google.gson.annotations.SerializedName

class QuickGuideResponse (
    val status: String,
    val msg: String,
    @SerializedName(value= "data") val quickGuideObjects: List<QuickGuideObject>,
) {
    /**
     * Shows the first entry's title, or the default object text when the list is empty.
     */
    override fun toString(): String {
        if (quickGuideObjects.size > 0) {
            return quickGuideObjects[0].title
        } else {
            return super.toString()
        }
    }
}
