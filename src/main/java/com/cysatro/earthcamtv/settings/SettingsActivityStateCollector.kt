/*
 * Feeds config results into SettingsActivity: a Success passes its radio stations to initSettings,
 * and an Error passes an empty list, which initSettings treats as keeping the current stations.
 * Any other state, including null, is ignored. Each handled emission rebuilds the whole settings
 * grid.
 */
package com.cysatro.earthcamtv.settings

import com.cysatro.earthcamtv.RadioStation
import com.cysatro.earthcamtv.config.ConfigViewModel

import java.util.ArrayList

import kotlinx.coroutines.flow.FlowCollector

/*
 * Collect the UI state flow and push update when there is a change
 */
internal class SettingsActivityStateCollector(
    private val activity: SettingsActivity
) : FlowCollector<ConfigViewModel.ConfigUIState?> {

    override suspend fun emit(value: ConfigViewModel.ConfigUIState?) {
        if (value is ConfigViewModel.ConfigUIState.Success) {
            val radioStationList: ArrayList<RadioStation> = value.configResponse.data.radioStationList

            activity.initSettings(radioStationList)
        } else if (value is ConfigViewModel.ConfigUIState.Error) {
            activity.initSettings(ArrayList())
        }
    }
}
