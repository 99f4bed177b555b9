/*
 * Styling hooks that ECamAdapter calls on cam holders to show trending, featured or normal cards.
 */
package com.cysatro.earthcamtv.adapters;

import android.content.Context;

public interface ECamViewHolderInterface {
    void changeFirstTrendingCameraView(Context context);
    void changeFirstFeaturedCameraView(Context context);
    void changeBackToNormalCameras();
}
