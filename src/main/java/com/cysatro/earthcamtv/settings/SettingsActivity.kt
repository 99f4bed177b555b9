package com.cysatro.earthcamtv.settings

private const val FOCUS_ATTEMPTS = 5
/**
 * The delay is in milliseconds and is typed Long.
 */
private const val RETRY_DELAY_MS = 32L
