package com.cysatro.earthcamtv.playback.composables

/**
 * Transport button actions.
 */
enum class TransportAction { SkipPrevious, Rewind, PlayPause, FastForward, SkipNext, Repeat, ThumbsDown }
