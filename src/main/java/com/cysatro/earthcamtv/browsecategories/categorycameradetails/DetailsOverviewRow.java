package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.graphics.drawable.Drawable;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.PresenterSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Details overview row whose listeners receive this class instead of the library row.
 */
class DetailsOverviewRow extends androidx.leanback.widget.DetailsOverviewRow {
    /**
     * Listener for changes in action adapter or item.
     */
    public static class Listener {
        /**
         * Called when actions adapter changes.
         * @param row updated {@link DetailsOverviewRow}.
         */
        public void onActionsAdapterChanged(DetailsOverviewRow row) {
        }
        /**
         * Called when item changes.
         * @param row updated {@link DetailsOverviewRow}.
         */
        public void onItemChanged(DetailsOverviewRow row) {
        }
        /**
         * Called when image drawable changes.
         * @param row updated {@link DetailsOverviewRow}.
         */
        public void onImageDrawableChanged(DetailsOverviewRow row) {
        }
    }

    private boolean mImageScaleUpAllowed = true;
    private PresenterSelector mDefaultActionPresenter =
            new AllAccessActionPresenterSelector();
    /**
     * getArrayObjectAdapter casts this field, so it must stay an ArrayObjectAdapter. It starts
     * with the AllAccessActionPresenterSelector as its presenter.
     */
    private ObjectAdapter mActionsAdapter = new ArrayObjectAdapter(mDefaultActionPresenter);
    private ArrayList<WeakReference<Listener>> mListeners;
    private Object mItem;
    private Drawable mImageDrawable;

    /**
     * Constructor for DetailsOverviewRow.
     *
     * @param item The item object; must not be null.
     */
    public DetailsOverviewRow(Object item) {
        super(item);
        mItem = item;
        // A null item fails here with IllegalArgumentException, so every constructed row has a
        // non-null mItem.
        verify();
    }
    private ArrayObjectAdapter getArrayObjectAdapter() {
        return (ArrayObjectAdapter) mActionsAdapter;
    }
    private void verify() {
        if (mItem == null) {
            throw new IllegalArgumentException("Object cannot be null");
        }
    }

    /**
     * Listeners are held weakly, so the row never keeps one alive. Adding the same instance twice
     * is ignored, and cleared references are pruned during the scan.
     */
    final void addListener(Listener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<WeakReference<Listener>>();
        } else {
            // The index moves forward only when nothing was removed, because remove(i) shifts the
            // next entry into slot i.
            for (int i = 0; i < mListeners.size();) {
                Listener l = mListeners.get(i).get();
                if (l == null) {
                    mListeners.remove(i);
                } else {
                    if (l == listener) {
                        return;
                    }
                    i++;
                }
            }
        }

        mListeners.add(new WeakReference<Listener>(listener));
    }

    /* (non-Javadoc)
     * @see androidx.leanback.widget.DetailsOverviewRow#getActionForKeyCode(int)
     */
    @Override
    public Action getActionForKeyCode(int keyCode) {
        // The first action in adapter order that responds to the key code wins. Returns null when
        // none does. Every adapter item must be an Action or the cast throws.
        ObjectAdapter adapter = getActionsAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.size(); i++) {
                Action action = (Action) adapter.get(i);
                if (action.respondsToKeyCode(keyCode)) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * Returns true if image allows scale up beyond original size,
     * false otherwise.
     * @return True if image allows scale up, false otherwise.
     */
    @Override
    public boolean isImageScaleUpAllowed() {
        return mImageScaleUpAllowed;
    }

    /**
     * Calls listeners in the order they were added. Cleared references are dropped during the same
     * pass, and nothing happens before the first addListener.
     */
    final void notifyActionsAdapterChanged() {
        if (mListeners != null) {
            for (int i = 0; i < mListeners.size();) {
                Listener l = mListeners.get(i).get();
                if (l == null) {
                    mListeners.remove(i);
                } else {
                    l.onActionsAdapterChanged(this);
                    i++;
                }
            }
        }
    }

    /**
     * The same pass as notifyActionsAdapterChanged, but it calls onImageDrawableChanged.
     */
    final void notifyImageDrawableChanged() {
        if (mListeners != null) {
            for (int i = 0; i < mListeners.size();) {
                Listener l = mListeners.get(i).get();
                if (l == null) {
                    mListeners.remove(i);
                } else {
                    l.onImageDrawableChanged(this);
                    i++;
                }
            }
        }
    }

    /**
     * The same pass as notifyActionsAdapterChanged, but it calls onItemChanged.
     */
    final void notifyItemChanged() {
        if (mListeners != null) {
            for (int i = 0; i < mListeners.size();) {
                Listener l = mListeners.get(i).get();
                if (l == null) {
                    mListeners.remove(i);
                } else {
                    l.onItemChanged(this);
                    i++;
                }
            }
        }
    }

    /**
     * Removes only the first entry that is this exact instance. An unknown listener just leaves
     * the list pruned of cleared references.
     */
    final void removeListener(Listener listener) {
        if (mListeners != null) {
            for (int i = 0; i < mListeners.size();) {
                Listener l = mListeners.get(i).get();
                if (l == null) {
                    mListeners.remove(i);
                } else {
                    if (l == listener) {
                        mListeners.remove(i);
                        return;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Sets whether image allows scale up beyond original size.
     * @param allow Desired flag for image to scale up beyond original size.
     */
    @Override
    public void setImageScaleUpAllowed(boolean allow) {
        // Listeners hear about this only on a real change. It is reported through
        // onImageDrawableChanged because Listener has no separate scale callback.
        if (allow != mImageScaleUpAllowed) {
            mImageScaleUpAllowed = allow;
            notifyImageDrawableChanged();
        }
    }
}
