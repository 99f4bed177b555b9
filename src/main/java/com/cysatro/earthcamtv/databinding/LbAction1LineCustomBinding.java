/*
 * Wraps the lb_action_1_line_custom layout, whose root is itself a Button. bind therefore does no
 * child lookups: it checks for null, casts the root and stores it under two names.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysatro.earthcamtv.R;

public final class LbAction1LineCustomBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Same object as rootView, since bind passes the single cast root for both fields.
   */
  @NonNull
  public final Button lbActionButton;

  private LbAction1LineCustomBinding(@NonNull Button rootView, @NonNull Button lbActionButton) {
    this.rootView = rootView;
    this.lbActionButton = lbActionButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LbAction1LineCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbAction1LineCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.lb_action_1_line_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbAction1LineCustomBinding bind(@NonNull View rootView) {
    // There is no lookup here to report a failure, so a null root is rejected with the bare
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here.
    Button lbActionButton = (Button) rootView;

    return new LbAction1LineCustomBinding((Button) rootView, lbActionButton);
  }
}
