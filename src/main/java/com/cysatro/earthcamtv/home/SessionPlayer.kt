package com.cysatro.earthcamtv.home

import androidx.annotation.OptIn
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

/**
 * Forwards every player call to the underlying player except seeking forward and back,
 * which it ignores and reports as unavailable.
 */
@OptIn(UnstableApi::class)
internal class SessionPlayer(player: ExoPlayer) : ForwardingPlayer(player) {
    override fun seekForward() = Unit

    override fun seekBack() = Unit

    /**
     * Reporting these commands unavailable lets controllers hide or disable the seek buttons; the
     * no-op overrides cover callers that seek anyway.
     */
    override fun isCommandAvailable(command: Int): Boolean = when (command) {
        Player.COMMAND_SEEK_FORWARD, Player.COMMAND_SEEK_BACK -> false
        else -> super.isCommandAvailable(command)
    }

    /** What a connected controller reads: the same commands, without the two seeks. */
    override fun getAvailableCommands(): Player.Commands = super.getAvailableCommands().buildUpon()
        .removeAll(Player.COMMAND_SEEK_FORWARD, Player.COMMAND_SEEK_BACK).build()
}
