package com.cysatro.earthcamtv.cameradetails.presentation

import com.cysatro.earthcamtv.cameradetails.domain.ActionButton
import com.cysatro.earthcamtv.cameradetails.domain.DetailsHeader
import com.cysatro.earthcamtv.cameradetails.domain.DetailsRow
import com.cysatro.earthcamtv.cameradetails.domain.PendingOpen

/** Immutable UI state for the camera details screen. */
data class CameraDetailsUiState(
    val loading: Boolean = true,
    val header: DetailsHeader = DetailsHeader(),
    val actions: List<ActionButton> = emptyList(),
    val rows: List<DetailsRow> = emptyList(),
    val pending: PendingOpen? = null,
)
