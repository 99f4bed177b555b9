/*
 * Chooses presenters for detail-screen actions the way its parent does: one-line or two-line by
 * whether the action has a second label. The presenters it hands out are instances of
 * ActionPresenterSelector's nested one-line and two-line classes, so binding, padding, focus
 * colors, the id 8 state and the shared last-highlighted focus move all come from the parent. It
 * also declares its own set of nested holder and presenter types. Its ActionPresenter variant
 * colors focused text blue and sets an accent highlight color, and its nested presenters cast to
 * and create the parent's ActionViewHolder.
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
import androidx.leanback.widget.Presenter;

import com.cysatro.earthcamtv.R;

class AllAccessActionPresenterSelector extends ActionPresenterSelector {
    /**
     * These fields name ActionPresenterSelector's nested classes explicitly rather than the
     * same-named classes declared below, so one-line buttons still run the parent's doRequest
     * focus logic on bind.
     */
    private final Presenter mOneLineActionPresenter = new ActionPresenterSelector.OneLineActionPresenter();
    private final Presenter mTwoLineActionPresenter = new ActionPresenterSelector.TwoLineActionPresenter();
    /**
     * Holds the same two instances that getPresenter returns, so both methods report one set of
     * presenters.
     */
    private final Presenter[] mPresenters = new Presenter[]{
            mOneLineActionPresenter,
            mTwoLineActionPresenter
    };

    /**
     * Returns the one-line presenter for an Action without {@link Action#getLabel2()},
     * otherwise the two-line presenter.
     */

    @Override
    public Presenter getPresenter(Object item) {
        // A non-Action item throws ClassCastException; a null or empty label2 picks the one-line
        // presenter.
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
     * Same shape as the parent's holder: the button found by id lb_action_button, the bound
     * action, and the layout direction captured at creation.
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

    /**
     * Differs from the parent's base bind in having no special case for id 8 and in its focused
     * colors.
     */
    abstract static class ActionPresenter extends Presenter {
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            Action action = (Action) item;
            // Casts to the parent's holder type, so it accepts the holders that this file's nested
            // presenters create.
            final ActionPresenterSelector.ActionViewHolder vh = (ActionPresenterSelector.ActionViewHolder) viewHolder;
            vh.mAction = action;
            Drawable icon = action.getIcon();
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

            if (vh.mLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
                vh.mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            } else {
                vh.mButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            }
            // The listener is set on every bind and replaces any earlier one. Focused gives blue
            // text, an accent highlight color and an accent icon tint; unfocused sets text and
            // icon back to white and leaves the highlight color as it was.
            vh.mButton.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    vh.mButton.setTextColor(v.getContext().getResources().getColor(R.color.ectv_blue));
                    vh.mButton.setHighlightColor(v.getContext().getResources().getColor(R.color.colorAccent));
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
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            // Clears the drawable, padding and action reference set during bind.
            final ActionPresenterSelector.ActionViewHolder vh = (ActionPresenterSelector.ActionViewHolder) viewHolder;
            vh.mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            vh.view.setPadding(0, 0, 0, 0);
            vh.mAction = null;
        }
    }

    /**
     * Extends the parent's ActionPresenter, so super.onBindViewHolder runs the parent's base bind,
     * including the id 8 handling, not this file's ActionPresenter.
     */
    static class OneLineActionPresenter extends ActionPresenterSelector.ActionPresenter {
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            super.onBindViewHolder(viewHolder, item);
            final ActionPresenterSelector.ActionViewHolder vh = (ActionPresenterSelector.ActionViewHolder) viewHolder;
            final Action action = (Action) item;
            // Sets only the first label, and no focus request follows the bind.
            vh.mButton.setText(action.getLabel1());


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.lb_action_1_line_custom, parent, false);
            return new ActionPresenterSelector.ActionViewHolder(v, parent.getLayoutDirection());
        }

    }

    /**
     * Also built on the parent's ActionPresenter. Labels combine as in the parent: either one
     * alone, or both joined by a newline.
     */
    static class TwoLineActionPresenter extends ActionPresenterSelector.ActionPresenter {
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            super.onBindViewHolder(viewHolder, item);
            Action action = (Action) item;
            ActionPresenterSelector.ActionViewHolder vh = (ActionPresenterSelector.ActionViewHolder) viewHolder;
            CharSequence label1 = action.getLabel1();
            CharSequence label2 = action.getLabel2();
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
            // As in the one-line presenter, the holder records the parent's layout direction for
            // icon placement.
            View v = inflater.inflate(R.layout.lb_action_2_lines, parent, false);
            return new ActionPresenterSelector.ActionViewHolder(v, parent.getLayoutDirection());
        }
    }


}
