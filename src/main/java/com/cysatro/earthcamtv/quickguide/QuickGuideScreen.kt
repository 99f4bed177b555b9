/*
 * Per-platform screen values for a quick guide entry, one string per platform.
 */
package com.cysatro.earthcamtv.quickguide

class QuickGuideScreen(
    val amazon: String,
    val google: String,
    val android: String
)
