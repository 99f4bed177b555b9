/*
 * Builds its content from the settings_card layout and lets callers swap the icon.
 */
package com.cysatro.earthcamtv.browsecategories

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.cysatro.earthcamtv.R

/**
 * A focusable, clickable card that shows a single settings icon.
 */
class SettingsCard(context: Context) : BaseCardView(context) {

    private var settingsIcon: ImageView

    init {
        // These flags let the card take focus and clicks, including in touch mode.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        LayoutInflater.from(context).inflate(R.layout.settings_card, this)
        // The lookup must come after inflate, because the icon view exists only once the layout is
        // attached.
        settingsIcon = findViewById(R.id.settings_icon)
    }

    fun setDrawable(drawable: Drawable?) {
        settingsIcon.setImageDrawable(drawable)
    }
}
