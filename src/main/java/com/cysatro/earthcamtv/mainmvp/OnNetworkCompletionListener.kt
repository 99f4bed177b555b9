package com.cysatro.earthcamtv.mainmvp

// Notified when a network operation has finished, with whether it succeeded.
interface OnNetworkCompletionListener {
    /**
     * Only a pass/fail flag is delivered; no error detail reaches listeners.
     */
    fun onCompleted(success: Boolean)
}
