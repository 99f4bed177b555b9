package com.cysatro.earthcamtv.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data tag of the playlist response: the trending and the featured playlists, read from the
 * same keys as the Gson playlist responses.
 */
@Serializable
data class PlaylistData(
    @SerialName("playlist_trending") val trendingPlaylist: Playlist,
    @SerialName("playlist_featured") val featuredPlaylist: Playlist
)

@Serializable
data class Playlist(
    @SerialName("playlist_items") val playlist: List<Camera>
)
