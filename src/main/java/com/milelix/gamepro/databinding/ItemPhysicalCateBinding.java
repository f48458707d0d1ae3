/*
 * Gives typed access to the item_physical_cate layout, a ConstraintLayout root holding an
 * ImageView ivBg and a TextView tvRes. Inflation ends in bind, which builds the binding only when
 * both children are found.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class ItemPhysicalCateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvRes;

  private ItemPhysicalCateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull TextView tvRes) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvRes = tvRes;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhysicalCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhysicalCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater, because
    // the inflater would otherwise return the parent. This way bind always receives the layout's
    // own root view.
    View root = inflater.inflate(R.layout.item_physical_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhysicalCateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_res;
      TextView tvRes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRes == null) {
        break missingId;
      }

      return new ItemPhysicalCateBinding((ConstraintLayout) rootView, ivBg, tvRes);
    }
    // id holds whichever lookup failed. A missing iv_bg stops the search before tv_res is looked
    // up, and the message names iv_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
