/*
 * Gives typed access to the item_physical_game_type layout, a LinearLayout root with six required
 * children whose types match ItemHorizontalRealGameBinding field for field. Both inflate methods
 * route through bind, which may also wrap an existing view. bind resolves flStatusWh, flStatusWkf,
 * ivImage, ivOpen, rlPlayGame and rlSelectedBg by ID and constructs the binding only after all six
 * are found.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milelix.gamepro.R;

public final class ItemPhysicalGameTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flStatusWh;

  @NonNull
  public final FrameLayout flStatusWkf;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final RelativeLayout rlPlayGame;

  @NonNull
  public final ImageView rlSelectedBg;

  private ItemPhysicalGameTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flStatusWh, @NonNull FrameLayout flStatusWkf,
      @NonNull ImageView ivImage, @NonNull ImageView ivOpen, @NonNull RelativeLayout rlPlayGame,
      @NonNull ImageView rlSelectedBg) {
    this.rootView = rootView;
    this.flStatusWh = flStatusWh;
    this.flStatusWkf = flStatusWkf;
    this.ivImage = ivImage;
    this.ivOpen = ivOpen;
    this.rlPlayGame = rlPlayGame;
    this.rlSelectedBg = rlSelectedBg;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhysicalGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhysicalGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call, which would otherwise return the parent rather
    // than the new root. addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_physical_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhysicalGameTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups stop at the first null result. If rl_play_game is missing, the four earlier views
    // are found, the block breaks with id on rl_play_game, and that name is reported.
    missingId: {
      id = R.id.fl_status_wh;
      FrameLayout flStatusWh = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flStatusWh == null) {
        break missingId;
      }

      id = R.id.fl_status_wkf;
      FrameLayout flStatusWkf = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flStatusWkf == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.rl_play_game;
      RelativeLayout rlPlayGame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPlayGame == null) {
        break missingId;
      }

      id = R.id.rl_selected_bg;
      ImageView rlSelectedBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedBg == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other root type throws ClassCastException here
      // rather than the missing-view error.
      return new ItemPhysicalGameTypeBinding((LinearLayout) rootView, flStatusWh, flStatusWkf,
          ivImage, ivOpen, rlPlayGame, rlSelectedBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
