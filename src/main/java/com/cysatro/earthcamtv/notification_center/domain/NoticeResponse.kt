/*
 * Wraps the notice endpoint's JSON reply, mapping its "data" array to notifications.
 */
package com.cysatro.earthcamtv.notification_center.domain

import com.google.gson.annotations.SerializedName

data class NoticeResponse(
    @SerializedName("data") val notifications: List<Notification>
)
