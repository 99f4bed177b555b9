/*
 * Credentials sent as the body of the CC8Api login POST, readable only through their getters.
 */
package com.cysatro.earthcamtv

class LoginRequest(private val Username: String,
                   private val Password: String,
                   private val x_auth: String,) {
    fun getPassword(): String {
        return Password
    }

    fun getUsername(): String {
        return Username
    }

    fun getX_auth(): String {
        return x_auth
    }
}
