/*
 * Binds the fragment_gz_game layout to its RelativeLayout root alone, with no child views to look
 * up.
 */
package com.milelix.gamepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milelix.gamepro.R;

public final class FragmentGzGameBinding {
  private final RelativeLayout rootView;

  public static FragmentGzGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static FragmentGzGameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_gz_game, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  private FragmentGzGameBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * With no children to resolve, the only check is that the view is non-null. A non-null root that
   * is not a RelativeLayout fails on the cast with ClassCastException.
   */
  public static FragmentGzGameBinding bind(View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentGzGameBinding((RelativeLayout) view);
  }
}
