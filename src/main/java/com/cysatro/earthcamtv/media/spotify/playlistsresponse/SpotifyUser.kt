/*
 * Holds a user's profile fields; reading any lateinit property before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse

class SpotifyUser {
    val birthdate : String = ""
    lateinit var country : String
    lateinit var display_name : String
    lateinit var email : String
    lateinit var id : String
    lateinit var product : String
}
