/*
 * Holds one notice as Gson reads it from the reply, with each field bound to a JSON key by its
 * annotation.
 */
package com.cysatro.earthcamtv.notification_center.domain

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * uiDate multiplies date by 1000 to get the milliseconds the Date constructor takes, and formats
 * it anew on each read in the default locale, so a date of 0 shows as 1/01/70 in UTC.
 */
data class Notification(
    @SerializedName("id") val id: String,
    @SerializedName("deep_link_type") val deepLinkType: String,
    @SerializedName("deep_link_id") val deepLinkId: String,
    @SerializedName("type") val type: String,
    @SerializedName("message") val message: String,
    @SerializedName("messagetitle") val messageTitle: String,
    @SerializedName("status") val status: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("button_text") val buttonText: String,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("date") val date: Long
) {
    // date is in seconds since the epoch
    val uiDate: String
        get() = SimpleDateFormat("M/dd/yy", Locale.getDefault()).format(Date(date * 1000))
}
