/*
 * Four callbacks: a click on a panel item, a click on an item's spinner, a mixer change, and a
 * focus change.
 */
package com.cysatro.earthcamtv.settings.settingspanel;

import android.widget.Spinner;

public interface OnSettingsPanelListItemClickListener {
    void changeMixer();

    void onClick(SettingsPanelItem settingsPanelItem);

    void onSpinnerClick(SettingsPanelItem settingsPanelItem, Spinner spinner);

    void setRequestFocus(boolean isFocused);
}
