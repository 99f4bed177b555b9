/*
 * Callback contract for focus changes, clicks and key presses on archive clip items, with each
 * item identified by its list position.
 */
package com.cysatro.earthcamtv.itemlisteners

import android.view.KeyEvent
import android.view.View
import com.cysatro.earthcamtv.browsecategories.CamItem

interface ArchiveClipListener {
    fun onArchiveClipFocusChange(view: View, isFocused: Boolean, position: Int)
    fun onArchiveClipClick(camItem: CamItem, position: Int)
    fun onArchiveClipKeyPress(view: View, keyCode: Int, event: KeyEvent): Boolean
}
