/*
 * Holds one notification delivery string per platform, read by Gson from the JSON keys apple,
 * amazon and android.
 */
package com.cysatro.earthcamtv.notification

import com.google.gson.annotations.SerializedName

class NotificationPlatforms(
    @SerializedName("apple") val apple: String = "",
    @SerializedName("amazon") val amazon: String = "",
    @SerializedName("android") val android: String = ""
)
