/*
 * One entry of the quick guide response, with nested screen, remote and hint values plus an id.
 */
package com.cysatro.earthcamtv.quickguide

class QuickGuideObject(
    val title: String,
    val screen: QuickGuideScreen,
    val remote: QuickGuideRemote,
    val description: String,
    val hint: QuickGuideHint,
    val id: String
)
