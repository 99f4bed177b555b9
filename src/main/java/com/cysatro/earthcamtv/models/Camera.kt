/*
 * Describes one camera record decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys such as offline_image and cam_state to Kotlin property names through @SerialName.
 */
package com.cysatro.earthcamtv.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Camera(
    @SerialName("offline_image") val offlineImage: String,
    @SerialName("thumbnail_max") val thumbnailMax: String,
    val stream: String,
    val description: String,
    @SerialName("hasaudio") val hasAudio: String,
    @SerialName("group_id") val groupId: String,
    val name: String,
    @SerialName("stream_overlay") val streamOverlay: String? = null,
    @SerialName("thumbnail_large") val thumbnailLarge: String,
    val thumbnail: String,
    @SerialName("cam_state") val camState: Int,
    @SerialName("item_id") val itemId: String,
    @SerialName("routing_name") val routingName: String,
    @SerialName("item_type") val itemType: String,
    val title: String,
    val url: String,
    @SerialName("item_duration") val itemDuration: String? = null,
    val metar: String,
    val latitude: String,
    val longitude: String,
    val map: String,
    val state: String,
    @SerialName("state_full") val stateFull: String,
    val country: String,
    val city: String,
    val timezone: String,
    @SerialName("backup_clip") val backupClip: String,
    val views: String,
    val likes: Int,
    @SerialName("hofid") val hofId: String,
    @SerialName("archive_id") val archiveId: String,
    @SerialName("hofpath") val hofPath: String,
    @SerialName("archive_thumb_base") val archiveBaseThumbnail: String,
    @SerialName("disable_logo") val disableLogo: String,
    @SerialName("disable_text_overlays") val disableTextOverlays: String
)
