/*
 * Bridges BrowseViewModel to a PlayStateListener: a fetch request goes to the view model, and its
 * UI states are forwarded to the listener.
 */
package com.cysatro.earthcamtv

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.security.KeyStoreSecurity

class PlaybackStateHelper(val keyStoreSecurity: KeyStoreSecurity, val iapPreferences: IAPPreferences,
val browseViewModel: BrowseViewModel, val lifecycleScope: Lifecycle, val playStateListener: PlayStateListener){


    fun launchLifeCycle()
    {
        // launchWhenStarted runs the collector only while the lifecycle is at least STARTED and
        // pauses it below that state.
        lifecycleScope.coroutineScope.launchWhenStarted{
            browseViewModel.uiState.collect { uiState ->
                when (uiState){
                    is BrowseViewModel.BrowseUIState.SuccessCC8 ->{
                        // A success state whose list is null reaches the listener as nothing at
                        // all.
                        uiState.listOfCc8?.let { playStateListener.getListOfCC8(it) }
                    }
                    is BrowseViewModel.BrowseUIState.Error->{
                        // Every error state sends the listener this same fixed message.
                        playStateListener.failedToGetCC8("Failed to get CC8 Items")
                    }
                    else->{

                    }
                }
            }
        }
    }

    /**
     * The result is delivered only through the collector started in launchLifeCycle.
     */
    fun doNetworkRequestForCC8Cams()
    {
        browseViewModel.fetchCC8Cams(iapPreferences, keyStoreSecurity)
    }
}
