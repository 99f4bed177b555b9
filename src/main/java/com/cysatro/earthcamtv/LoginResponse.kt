/*
 * Login result parsed by Gson from the CC8Api login call, giving read-only access to the user's
 * details, stream URL and access token.
 */
package com.cysatro.earthcamtv

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the Contact, $Streams and $AccessToken keys onto the renamed fields; the remaining
 * fields take their JSON keys from their own names.
 */
class LoginResponse(
    private val Username: String,
    @SerializedName("Contact") private val contact: Contact,
    private val Email: String,
    private val ID: String,
    private val Temperature: String,
    private val isActivated: String,
    @SerializedName("\$Streams") private val url: String,
    @SerializedName("\$AccessToken") private val accessToken: String,
) {
    fun getAccessToken(): String {
        return accessToken
    }

    fun getContact(): Contact {
        return contact
    }

    fun getEmail(): String {
        return Email
    }

    fun getID(): String {
        return ID
    }

    fun getTemperature(): String {
        return Temperature
    }

    fun getUsername(): String {
        return Username
    }

    /**
     * Returns the value read from the $Streams key.
     */
    fun getUrl(): String
    {
        return url
    }

    /**
     * The activation flag comes back as text, not as a Boolean.
     */
    fun isActivated(): String {
        return isActivated
    }
}
