/*
 * Supplies the Leanback presenters that draw a camera details screen's action buttons, picking a
 * one-line or a two-line button for each Action by whether it has a second label. Both presenters
 * share a base bind that sets padding by whether there is an icon, places the icon by layout
 * direction, and recolors text and icon as focus changes, while action id 8 is greyed and made
 * non-focusable. A static last-highlighted Action, set through requestFocus, is read each time a
 * one-line button is bound, so focus can move to that action's paired counterpart. requestFocus
 * must be called before the rebind for this to happen.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.cysatro.earthcamtv.R;

/**
 * A PresenterSelector that returns internal Presenter classes for Actions.
 */
public class ActionPresenterSelector extends PresenterSelector implements View.OnFocusChangeListener {

    /**
     * Static, so a value stored through requestFocus on any instance is seen by the presenters of
     * every selector, subclasses included; it is only assigned by requestFocus and stays until
     * replaced.
     */
    private static Action lastAction;
    private final Presenter mOneLineActionPresenter = new OneLineActionPresenter();
    private final Presenter mTwoLineActionPresenter = new TwoLineActionPresenter();
    final private Presenter[] mPresenters = new Presenter[]{
            mOneLineActionPresenter,
            mTwoLineActionPresenter
    };
    private ArrayObjectAdapter arrayActionObjectAdapter;

    /**
     * Returns the one-line presenter for an Action without {@link Action#getLabel2()},
     * otherwise the two-line presenter.
     */

    @Override
    public Presenter getPresenter(Object item) {
        // Every item is assumed to be an Action, and any other item throws ClassCastException;
        // TextUtils.isEmpty counts both null and "" as missing, so an Action with only label1 gets
        // the one-line presenter.
        Action action = (Action) item;
        if (TextUtils.isEmpty(action.getLabel2())) {
            return mOneLineActionPresenter;
        } else {
            return mTwoLineActionPresenter;
        }
    }

    @Override
    public Presenter[] getPresenters() {
        return mPresenters;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("detailFocus", v.toString());
    }

    /**
     * Only records the action; nothing moves focus until the next one-line bind reads it.
     */
    public void requestFocus(Action lastActionHighlighted) {
        lastAction = lastActionHighlighted;
    }

    /**
     * The button is looked up once by id lb_action_button, and the parent's layout direction is
     * captured at creation and not refreshed on rebind.
     */
    static class ActionViewHolder extends Presenter.ViewHolder {
        Button mButton;
        Action mAction;
        int mLayoutDirection;

        public ActionViewHolder(View view, int layoutDirection) {
            super(view);
            mButton = (Button) view.findViewById(R.id.lb_action_button);
            mLayoutDirection = layoutDirection;
        }
    }

    public static abstract class ActionPresenter extends Presenter {

        // Moves focus to the action paired with the last highlighted one.
        private void doRequest(ActionViewHolder vh, Action action, View v) {
            if (lastAction != null) {
                // The long id is narrowed to int so it can be switched on; focus goes to the row
                // view only when the bound action is the opposite of the last highlighted one.
                switch ((int) lastAction.getId()) {
                    case VideoDetailsFragment.ACTION_SAVE_TO_WATCHLIST:
                        if (action.getId() == VideoDetailsFragment.ACTION_DELETE_FROM_WATCHLIST)
                            vh.view.requestFocus();
                        break;
                    case VideoDetailsFragment.ACTION_DELETE_FROM_WATCHLIST:
                        if (action.getId() == VideoDetailsFragment.ACTION_SAVE_TO_WATCHLIST)
                            vh.view.requestFocus();
                        break;
                    case VideoDetailsFragment.ACTION_ADD_FAVORITE:
                        if (action.getId() == VideoDetailsFragment.ACTION_DELETE_FAVORITE)
                            vh.view.requestFocus();
                        break;
                    case VideoDetailsFragment.ACTION_DELETE_FAVORITE:
                        if (action.getId() == VideoDetailsFragment.ACTION_ADD_FAVORITE)
                            vh.view.requestFocus();
                        break;
                }

                if (vh.mButton.getText().toString().contains("Watch")) {
                    v.clearFocus();
                }
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            Action action = (Action) item;
            final ActionViewHolder vh = (ActionViewHolder) viewHolder;
            vh.mAction = action;
            Drawable icon = action.getIcon();
            // With an icon, the start and end padding use the icon dimensions; without one, both
            // sides get the same horizontal padding, and relative padding swaps the sides under
            // right-to-left.
            if (icon != null) {
                Resources res = vh.view.getResources();
                int start = res.getDimensionPixelSize(R.dimen.lb_action_with_icon_padding_start);
                int end = res.getDimensionPixelSize(R.dimen.lb_action_with_icon_padding_end);
                vh.view.setPaddingRelative(start, 0, end, 0);
            } else {
                Resources res = vh.view.getResources();
                int len = res.getDimensionPixelSize(R.dimen.lb_action_padding_horizontal);
                vh.view.setPaddingRelative(len, 0, len, 0);
            }

            // Passing null for the icon also removes any drawable left on a recycled holder by an
            // earlier bind.
            if (vh.mLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
                vh.mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            } else {
                vh.mButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            }
            // Every id except 8 is focusable with white text; id 8 makes both button and row
            // non-focusable and paints text and icon in the disabled color.
            if (action.getId() != 8) {
                vh.mButton.setFocusable(true);
                vh.view.setFocusable(true);
                vh.mButton.setTextColor(vh.mButton.getContext().getResources().getColor(R.color.ectv_white));
                // The tint goes onto the Drawable returned by the Action, so the icon changes
                // color together with the text: accent when focused, white when focus leaves.
                vh.mButton.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        vh.mButton.setTextColor(v.getContext().getResources().getColor(R.color.colorAccent));
                        if (icon != null) {
                            icon.setTint(v.getContext().getResources().getColor(R.color.colorAccent));
                        }
                    } else {

                        vh.mButton.setTextColor(v.getContext().getResources().getColor(R.color.ectv_white));
                        if (icon != null) {
                            icon.setTint(v.getContext().getResources().getColor(R.color.ectv_white));
                        }
                    }

                });

            } else {
                icon.setTint(vh.mButton.getContext().getResources().getColor(R.color.disabled_settings_menu_item));
                vh.mButton.setFocusable(false);
                vh.view.setFocusable(false);
                vh.mButton.setTextColor(vh.mButton.getContext().getResources().getColor(R.color.disabled_settings_menu_item));

            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            // Undoes the bind's drawable, padding and action reference, so the holder keeps
            // nothing from the old action.
            final ActionViewHolder vh = (ActionViewHolder) viewHolder;
            vh.mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            vh.view.setPadding(0, 0, 0, 0);
            vh.mAction = null;
        }
    }

    static class OneLineActionPresenter extends ActionPresenter {



        // Moves focus to the action paired with the last highlighted one.
        private void doRequest(ActionViewHolder vh, Action action, View v) {
            // Example: if lastAction is the save-to-watchlist action, binding the
            // delete-from-watchlist button makes its row request focus; with no last action, the
            // bind leaves focus alone.
            if (lastAction != null) {
                switch ((int) lastAction.getId()) {
                    case VideoDetailsFragment.ACTION_SAVE_TO_WATCHLIST:
                        if (action.getId() == VideoDetailsFragment.ACTION_DELETE_FROM_WATCHLIST)
                            vh.view.requestFocus();
                        break;
                    case VideoDetailsFragment.ACTION_DELETE_FROM_WATCHLIST:
                        if (action.getId() == VideoDetailsFragment.ACTION_SAVE_TO_WATCHLIST)
                            vh.view.requestFocus();
                        break;
                    case VideoDetailsFragment.ACTION_ADD_FAVORITE:
                        if (action.getId() == VideoDetailsFragment.ACTION_DELETE_FAVORITE)
                            vh.view.requestFocus();
                        break;
                    case VideoDetailsFragment.ACTION_DELETE_FAVORITE:
                        if (action.getId() == VideoDetailsFragment.ACTION_ADD_FAVORITE)
                            vh.view.requestFocus();
                        break;
                }

                // This check runs whenever a last action exists, whatever the switch did; v is the
                // button itself here.
                if (vh.mButton.getText().toString().contains("Watch")) {
                    v.clearFocus();
                }
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            super.onBindViewHolder(viewHolder, item);
            final ActionViewHolder vh = (ActionViewHolder) viewHolder;
            final Action action = (Action) item;
            // The label has to be set before doRequest, which reads the button text for "Watch";
            // super runs first, so padding, icon and the id 8 state are already in place.
            vh.mButton.setText(action.getLabel1());
            doRequest(vh, action, vh.mButton);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.lb_action_1_line_custom, parent, false);
            return new ActionViewHolder(v, parent.getLayoutDirection());
        }

    }

    /**
     * The two-line bind never reads the last highlighted action, so these buttons never request
     * focus when bound.
     */
    static class TwoLineActionPresenter extends ActionPresenter {
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            super.onBindViewHolder(viewHolder, item);
            Action action = (Action) item;
            ActionViewHolder vh = (ActionViewHolder) viewHolder;
            CharSequence label1 = action.getLabel1();
            CharSequence label2 = action.getLabel2();
            // An empty label1 shows only label2 and an empty label2 shows only label1, while two
            // labels go on separate lines, so "A" and "B" become "A\nB".
            if (TextUtils.isEmpty(label1)) {
                vh.mButton.setText(label2);
            } else if (TextUtils.isEmpty(label2)) {
                vh.mButton.setText(label1);
            } else {
                vh.mButton.setText(label1 + "\n" + label2);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // This layout, too, must contain a view with id lb_action_button, which the holder
            // looks up.
            View v = inflater.inflate(R.layout.lb_action_2_lines, parent, false);
            return new ActionViewHolder(v, parent.getLayoutDirection());
        }
    }


}
