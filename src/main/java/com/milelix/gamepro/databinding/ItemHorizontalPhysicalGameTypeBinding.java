/*
 * Binds the horizontal physical game-type item layout, a LinearLayout root with six required
 * children: two FrameLayouts, three ImageViews and a RelativeLayout. Either inflate overload leads
 * to bind, which resolves the children in declaration order and stops at the first one it cannot
 * find. So a built instance always holds all six views.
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

public final class ItemHorizontalPhysicalGameTypeBinding {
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

  /**
   * As in bind below, the rl_selected_bg view is cast to ImageView, so the layout must declare it
   * as one.
   */
  @NonNull
  public final ImageView rlSelectedBg;

  private ItemHorizontalPhysicalGameTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flStatusWh, @NonNull FrameLayout flStatusWkf, @NonNull ImageView ivImage,
      @NonNull ImageView ivOpen, @NonNull RelativeLayout rlPlayGame,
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
  public static ItemHorizontalPhysicalGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalPhysicalGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflated item itself, not parent, goes to bind. Adding the item
    // to parent happens below only for a true flag.
    View root = inflater.inflate(R.layout.item_horizontal_physical_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalPhysicalGameTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // If fl_status_wkf is missing, the lookup of fl_status_wh has already succeeded, and id now
    // holds fl_status_wkf. The break then skips the remaining four lookups and goes straight to
    // the exception.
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

      // All six children were found by this point; only the root cast can still fail, with
      // ClassCastException, if the root is not a LinearLayout.
      return new ItemHorizontalPhysicalGameTypeBinding((LinearLayout) rootView, flStatusWh,
          flStatusWkf, ivImage, ivOpen, rlPlayGame, rlSelectedBg);
    }
    // getResourceName maps the stored ID back to its package:type/name string, and concat appends
    // it to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
