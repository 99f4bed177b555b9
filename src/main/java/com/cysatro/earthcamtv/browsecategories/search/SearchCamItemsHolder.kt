package com.cysatro.earthcamtv.browsecategories.search

import com.cysatro.earthcamtv.browsecategories.CamItem

object SearchCamItemsHolder {
    @Volatile
    var camItems: List<CamItem> = emptyList()
}
