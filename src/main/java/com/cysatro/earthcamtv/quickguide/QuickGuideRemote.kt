/*
 * Per-platform remote values for a quick guide entry, one string per platform.
 */
package com.cysatro.earthcamtv.quickguide

class QuickGuideRemote(
    val amazon: String,
    val google: String,
    val android: String
)
