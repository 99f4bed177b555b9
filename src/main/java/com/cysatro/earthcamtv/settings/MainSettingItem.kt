/*
 * Holds one entry of the settings grid: its title, an optional icon, whether it can be opened, and
 * the rows of its panel. The Builder collects values through chained setters, and build hands the
 * Builder to the private constructor, which copies them out. title is lateinit, so calling build
 * before title throws UninitializedPropertyAccessException.
 */
package com.cysatro.earthcamtv.settings

import android.graphics.drawable.Drawable

import com.cysatro.earthcamtv.settings.settingspanel.SettingsPanelItem

class MainSettingItem(
    val title: String,
    val drawable: Drawable?,
    var enabled: Boolean = false,
    val list: List<SettingsPanelItem>?
) {
    private constructor(builder: Builder) : this(
        builder.title,
        builder.drawable,
        builder.enabled,
        builder.listOfSubSettings
    )

    class Builder {
        lateinit var title: String
            private set
        var drawable: Drawable? = null
            private set
        var enabled = false
            private set
        var listOfSubSettings: List<SettingsPanelItem> = ArrayList()
            private set

        // Set the title of the setting
        fun title(title: String): Builder {
            this.title = title
            return this
        }

        // Add drawable to builder
        fun drawable(drawable: Drawable?): Builder {
            this.drawable = drawable
            return this
        }

        fun enabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        // Add SubSettings to builder
        fun subSettings(list: List<SettingsPanelItem>?): Builder {
            // A null list becomes an empty ArrayList, so items made by the builder never carry a
            // null list, though the primary constructor still accepts one.
            listOfSubSettings = if (list != null) {
                list
            } else {
                ArrayList()
            }
            return this
        }

        // Return the finally constructed MainSettingItem object
        fun build(): MainSettingItem {
            return MainSettingItem(this)
        }
    }
}
