/*
 * Receives either the fetched camera list or a failure message.
 */
package com.cysatro.earthcamtv

import com.cysatro.earthcamtv.browsecategories.Cc8CamItem

interface PlayStateListener {
    fun getListOfCC8(cc8CamItems: List<Cc8CamItem?>?)
    fun failedToGetCC8(text: String)
}
