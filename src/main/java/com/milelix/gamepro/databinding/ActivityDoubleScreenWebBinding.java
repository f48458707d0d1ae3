/*
 * Wraps the activity_double_screen_web layout, whose root is a single LinearLayout exposed both
 * through getRoot and as wvGame. bind performs no child lookups, so it never reports a missing
 * view.
 */
package com.milelix.gamepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelix.gamepro.R;

public final class ActivityDoubleScreenWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout wvGame;

  private ActivityDoubleScreenWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout wvGame) {
    this.rootView = rootView;
    this.wvGame = wvGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoubleScreenWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoubleScreenWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_double_screen_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoubleScreenWebBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail here, rather than producing a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // wvGame is the root itself, not a child, and a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout wvGame = (LinearLayout) rootView;

    return new ActivityDoubleScreenWebBinding((LinearLayout) rootView, wvGame);
  }
}
