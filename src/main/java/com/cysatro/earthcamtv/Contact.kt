/*
 * Holds a contact's first and last name; LoginResponse embeds one under its Contact key.
 */
package com.cysatro.earthcamtv

class Contact(
    private val FirstName: String,
    private val LastName: String
) {
    fun getFirstName(): String {
        return FirstName
    }

    fun getLastName(): String {
        return LastName
    }
}
