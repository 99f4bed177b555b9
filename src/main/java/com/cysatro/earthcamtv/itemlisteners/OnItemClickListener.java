/*
 * Callback contract for cam presses by item or by position, custom-cam presses and remote focus
 * changes.
 */
package com.cysatro.earthcamtv.itemlisteners;

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;

public interface OnItemClickListener {
    void onCamPressed(ECTVItem ectvItem);

    void onCamPressed(int position);

    void onCustomCamItemPressed(ECTVItem ectvItem);

    void onRemoteFocused(boolean isFocused);
}
