/*
 * Holds the city, state and country copied onto converted feed cams.
 */
package com.cysatro.earthcamtv.browsecategories

class Location(val City: String, val State: String, val Country: String,) {
}
