/*
 * Callback contract for long presses on a cam, receiving the context, the cam item and the
 * category card it sits in.
 */
package com.cysatro.earthcamtv.itemlisteners;

import android.content.Context;

import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard;

public interface OnItemLongClickListener {

    void onItemLongClick(Context context, CamItem camItem, CategoryCameraCard categoryCameraCard);
}
