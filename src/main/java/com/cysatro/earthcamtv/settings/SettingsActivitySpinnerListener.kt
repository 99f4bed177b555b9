/*
 * Applies a choice from a settings spinner according to the row it belongs to: each selection is a
 * CustomPair whose first element is the label and whose second holds the stored value, an Int for
 * watch time and a String for the others. Every choice is tracked with FirebaseUtil and written to
 * UsersSharedPref through the activity's public fields. The soundtrack choice also restarts audio
 * and the playlist choice starts Spotify playback. On a disabled spinner only the watch-time row
 * reacts, by showing the All Access offer.
 */
package com.cysatro.earthcamtv.settings

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import com.cysatro.earthcamtv.CustomPair
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.settings.settingspanel.SettingsConstantsID
import com.cysatro.earthcamtv.settings.settingspanel.SettingsPanelItem
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.earthcamtv.utilities.UtilView

class SettingsActivitySpinnerListener(
    private val spinner: Spinner,
    private val settingsActivity: SettingsActivity,
    private val currentItem: SettingsPanelItem
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (spinner.isEnabled) {
            // The cast is unchecked; a second element of the wrong type fails later, at the cast
            // in its branch, with ClassCastException.
            val selection = parent.getItemAtPosition(position) as CustomPair<String, Any>
            FirebaseUtil.trackSettingEventsSpinner(
                settingsActivity.activity,
                selection.first,
                currentItem.title
            )

            when (currentItem.id) {
                SettingsConstantsID.TIME_INTERVAL_ID -> {
                    // The same two flags as the activity's isSubscribed; without either, the
                    // interval is forced to 5 whatever was picked.
                    if (settingsActivity.iapPreferences.getIAPSubscriptionActive()
                        || settingsActivity.iapPreferences.getIAPEntitledPurchased()
                    ) {
                        settingsActivity.usersSharedPref.setTimeInterval(selection.second as Int)
                    } else {
                        settingsActivity.usersSharedPref.setTimeInterval(5)
                    }
                }

                SettingsConstantsID.MUSIC_ID -> {
                    // Id and name are saved before applySelectedSoundTrack, which looks the
                    // station up by them.
                    settingsActivity.usersSharedPref.setSoundTrackId(selection.second as String)
                    settingsActivity.usersSharedPref.setSoundTrackName(selection.first as String)

                    FirebaseUtil.trackAudioEvents(
                        settingsActivity.activity, null,
                        null,
                        settingsActivity.usersSharedPref.getSoundTrackId()
                    )
                    // Apply the newly selected sound track
                    settingsActivity.applySelectedSoundTrack()
                }

                SettingsConstantsID.TEMP_UNIT_ID -> settingsActivity.usersSharedPref.setTempUnitPref(selection.second as String)
                SettingsConstantsID.TIME_FORMAT_ID -> settingsActivity.usersSharedPref.setTimeFormatPref(
                    selection.second as String)

                SettingsConstantsID.SPOTIFY_PLAYLIST_ID -> {
                    // Id and name are kept so the choice survives leaving the screen; the activity
                    // seeds currentUri from this id in onCreate.
                    settingsActivity.usersSharedPref.setSpotifyId(selection.second as String)
                    settingsActivity.usersSharedPref.setSpotifyName(selection.first as String)

                    // A missing desired device key is read as null.
                    val desiredDeviceId = settingsActivity.mSharedPreferences.getString(
                        "desired_device_id", null
                    )
                    val curDeviceId = settingsActivity.mSharedPreferences.getString(
                        "device_id", ""
                    )

                    // Set before any transfer, because onTransferSuccess plays currentUri once the
                    // device switch completes.
                    settingsActivity.currentUri = selection.second as String

                    // Reset the stored progress and track so the new playlist starts from its first track
                    val editor = settingsActivity.mSharedPreferences.edit()
                    editor.putLong("currentprogress", 0)
                    editor.putInt("recentTrack", 0)
                    editor.putString("spotifytypeplayback", "customplaylist")
                    editor.apply()

                    // Example: desired A and current B go through transferPlayback and then
                    // onTransferSuccess; with no desired id stored, null differs from the empty
                    // default but fails the null check, so the playlist plays directly.
                    if (desiredDeviceId != curDeviceId && Util.checkIfObjectIsNotNull(
                            desiredDeviceId
                        )
                    ) {
                        settingsActivity.userService.transferPlayback(
                            desiredDeviceId,
                            settingsActivity
                        )
                    } else {
                        settingsActivity.userService.playPlaylist(
                            selection.second as String,
                            settingsActivity,
                            0,
                            0,
                            "customplaylist"
                        )
                    }
                }

                SettingsConstantsID.FAVORITES_ORDER -> settingsActivity.usersSharedPref.setFavoritesOrderPref(
                    selection.second as String
                )
            }
        } else {
            // The same offer SettingsActivity.onSpinnerClick shows for this locked row.
            if (currentItem.id == SettingsConstantsID.TIME_INTERVAL_ID) {
                val customAlertDialog = UtilView.createCustomAlertDialog(
                    settingsActivity.activity, R.layout.custom_dialog_alert,
                    "Get your 'All Access Pass'",
                    "To change camera watch time, subscribe now",
                    "Ok",
                    "Cancel", SettingsActivity.FROM_ALL_ACCESS
                )
                customAlertDialog.customInterface =
                    SettingsActivityDialogInterface(customAlertDialog, settingsActivity)

                customAlertDialog.show()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        /* no-op */
    }
}
