/*
 * Binds the item_real_game layout, whose root is a LinearLayout, to two frame layouts, three image
 * views and a relative layout. Each inflate overload inflates the layout and hands the root to
 * bind, which resolves all six children in a fixed order. A binding is returned only when every
 * child exists; otherwise bind throws a NullPointerException naming the first missing view.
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

import com.milelix.gamepro.R;

public final class ItemRealGameBinding {
  private final LinearLayout rootView;

  public final FrameLayout flStatusWh;

  public final FrameLayout flStatusWkf;

  public final ImageView ivImage;

  public final ImageView ivOpen;

  public final RelativeLayout rlPlayGame;

  public final ImageView rlSelectedBg;

  private ItemRealGameBinding(LinearLayout rootView, FrameLayout flStatusWh,
      FrameLayout flStatusWkf, ImageView ivImage, ImageView ivOpen,
      RelativeLayout rlPlayGame, ImageView rlSelectedBg) {
    this.rootView = rootView;
    this.flStatusWh = flStatusWh;
    this.flStatusWkf = flStatusWkf;
    this.ivImage = ivImage;
    this.ivOpen = ivOpen;
    this.rlPlayGame = rlPlayGame;
    this.rlSelectedBg = rlSelectedBg;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRealGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRealGameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_real_game, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRealGameBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and lands on the
    // throw below. Reaching the return therefore means all six lookups succeeded.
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
      // rl_selected_bg is cast to ImageView, so the view with that id in the layout must be an
      // image view for the cast to hold.
      ImageView rlSelectedBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedBg == null) {
        break missingId;
      }

      return new ItemRealGameBinding((LinearLayout) rootView, flStatusWh, flStatusWkf, ivImage,
          ivOpen, rlPlayGame, rlSelectedBg);
    }
    // If fl_status_wh and fl_status_wkf are found but iv_image is not, id equals R.id.iv_image
    // here and only that view is reported, even when later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
