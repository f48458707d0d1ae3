/*
 * Binds custom_bottom_nav_item, a LinearLayout root with three required children: a FrameLayout,
 * an ImageView and a TextView. inflate inflates the layout detached and attaches it to the parent
 * only when asked. It then passes the root to bind, which finds the children in that order. bind
 * throws a NullPointerException naming the first child that is absent.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milelix.gamepro.R;

public final class CustomBottomNavItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnDzyx;

  @NonNull
  public final ImageView ivTab;

  @NonNull
  public final TextView tvTab;

  public static CustomBottomNavItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
      return getRootView();
  }

  public static CustomBottomNavItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only sets layout params; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_bottom_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Stores the references without checks, since bind is its only caller and has already rejected
   * nulls.
   */
  private CustomBottomNavItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnDzyx, @NonNull ImageView ivTab, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.btnDzyx = btnDzyx;
    this.ivTab = ivTab;
    this.tvTab = tvTab;
  }

  @NonNull
  public static CustomBottomNavItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // btn_dzyx is checked first, so if it and tv_tab are both missing, the message names
      // btn_dzyx.
      id = R.id.btn_dzyx;
      FrameLayout btnDzyx = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDzyx == null) {
        break missingId;
      }

      id = R.id.iv_tab;
      ImageView ivTab = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // Reached only with all three views found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new CustomBottomNavItemBinding((LinearLayout) rootView, btnDzyx, ivTab, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
