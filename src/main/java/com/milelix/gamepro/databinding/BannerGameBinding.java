/*
 * Binds the banner_game layout, a ConstraintLayout root with six required children. Callers reach
 * it either by inflating the layout with inflate or by passing an existing root to bind. Both
 * paths end in bind, which finds each child by id before the private constructor stores them in
 * final fields. A missing child makes bind throw a NullPointerException naming the first missing
 * id.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class BannerGameBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flStatusWh;

  @NonNull
  public final ImageView ivGame;

  @NonNull
  public final ImageView ivGotoGame;

  @NonNull
  public final ImageView ivIshot;

  @NonNull
  public final RelativeLayout rlSelected;

  @NonNull
  public final ImageView rlSelectedBg;

  public static BannerGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
      return getRootView();
  }

  public static BannerGameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so the parent only lends layout params. Attaching happens afterwards,
    // only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  private BannerGameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flStatusWh,
      @NonNull ImageView ivGame, @NonNull ImageView ivGotoGame, @NonNull ImageView ivIshot,
      @NonNull RelativeLayout rlSelected, @NonNull ImageView rlSelectedBg) {
    this.rootView = rootView;
    this.flStatusWh = flStatusWh;
    this.ivGame = ivGame;
    this.ivGotoGame = ivGotoGame;
    this.ivIshot = ivIshot;
    this.rlSelected = rlSelected;
    this.rlSelectedBg = rlSelectedBg;
  }

  @NonNull
  public static BannerGameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.fl_status_wh;
      FrameLayout flStatusWh = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flStatusWh == null) {
        break missingId;
      }

      id = R.id.iv_game;
      ImageView ivGame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If iv_gotoGame and rl_selected are both absent,
      // only iv_gotoGame is named.
      id = R.id.iv_gotoGame;
      ImageView ivGotoGame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGotoGame == null) {
        break missingId;
      }

      id = R.id.iv_ishot;
      ImageView ivIshot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIshot == null) {
        break missingId;
      }

      id = R.id.rl_selected;
      RelativeLayout rlSelected = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSelected == null) {
        break missingId;
      }

      // rl_selected_bg is found as an ImageView, while rl_selected is a RelativeLayout. Each cast
      // follows the layout's declared class, not the field name.
      id = R.id.rl_selected_bg;
      ImageView rlSelectedBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedBg == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new BannerGameBinding((ConstraintLayout) rootView, flStatusWh, ivGame, ivGotoGame,
          ivIshot, rlSelected, rlSelectedBg);
    }
    // Recovers the resource name of the id stored at the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
