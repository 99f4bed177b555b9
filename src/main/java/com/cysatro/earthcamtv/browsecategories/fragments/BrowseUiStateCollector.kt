/*
 * Turns each browse UI state from the view model's flow into fragment calls. A success state
 * passes each of its non-null responses to the matching fragment handler. An error state shows a
 * short "Failed" toast, and any other state does nothing.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import android.widget.Toast
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel
import kotlinx.coroutines.flow.FlowCollector

class BrowseUiStateCollector(private val fragment: BrowseFragment) : FlowCollector<BrowseViewModel.BrowseUIState> {

    override suspend fun emit(browseUiState: BrowseViewModel.BrowseUIState) {
        when (browseUiState) {
            is BrowseViewModel.BrowseUIState.Success -> {
                // The handlers run in this order: all cameras, categories, listOfCc8, then new
                // cameras. A null part is skipped, and the rest still run.
                browseUiState.allCamResponse?.let {
                    fragment.doAllCameraResponse(it)
                }
                browseUiState.categoriesResponse?.let {
                    fragment.doCategoriesResponse(it)
                }
                browseUiState.listOfCc8?.let {
                    fragment.doCc8Response(it)
                }
                browseUiState.newCamResponse?.let {
                    fragment.doNewCameraResponse(it)
                }
            }

            is BrowseViewModel.BrowseUIState.Error -> {
                Toast.makeText(fragment.activity, "Failed", Toast.LENGTH_SHORT).show()
            }

            else -> Unit
        }
    }
}
