package com.cysatro.earthcamtv.home

/** A single icon on the rail. Camera items carry the strip (trending/featured) they belong to and their
 *  position in it. */
sealed interface RailItem {
    val title: String

    /**
     * Equality also compares source, and available defaults to true when not given.
     */
    data class Camera(
        override val title: String,
        val thumbnail: String?,
        val strip: Strip,
        val cameraIndex: Int,
        val source: Any,
        val available: Boolean = true,
    ) : RailItem

    data class Categories(
        override val title: String,
        val source: Any,
    ) : RailItem

    /**
     * Title is a getter outside the constructor, so equals and hashCode compare only source.
     */
    data class RemoteGuide(val source: Any) : RailItem {
        override val title: String
            get() = "Take Control"
    }

    data class Settings(val source: Any) : RailItem {
        override val title: String
            get() = "Settings"
    }

    data class AllAccess(override val title: String) : RailItem

    /** Which rail strip a camera belongs to. */
    enum class Strip { None, Trending, Featured }
}
