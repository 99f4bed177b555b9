package com.cysatro.earthcamtv.playback

/**
 * Process-wide, in-memory record of which cameras have already used up their preview. Nothing is
 * persisted, so the record only lasts for the life of the process.
 */
object PreviewAllowance {
    private val usedUp = mutableSetOf<String>()

    /**
     * Locked together with markUsedUp. Null or empty ids are never stored and never reported as
     * used up.
     */
    @Synchronized
    fun isUsedUp(cameraId: String?): Boolean = !cameraId.isNullOrEmpty() && usedUp.contains(cameraId)

    @Synchronized
    fun markUsedUp(cameraId: String?) {
        if (!cameraId.isNullOrEmpty()) usedUp.add(cameraId)
    }
}
