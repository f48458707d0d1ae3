/*
 * Wraps the bottom_navigation layout's LinearLayout root and exposes no child fields. bind
 * therefore only checks and casts the root instead of looking up ids.
 */
package com.milelix.gamepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.milelix.gamepro.R;

public final class BottomNavigationBinding {
  @NonNull
  private final LinearLayout rootView;

  public static BottomNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
      return getRootView();
  }

  public static BottomNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  private BottomNavigationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static BottomNavigationBinding bind(@NonNull View rootView) {
    // With no ids to look up, this null check is the only guard; a null root throws here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LinearLayout throws ClassCastException here.
    return new BottomNavigationBinding((LinearLayout) rootView);
  }
}
