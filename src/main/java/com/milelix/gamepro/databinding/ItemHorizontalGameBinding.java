/*
 * Binds the horizontal game item layout: a LinearLayout root with seven required children, namely
 * a FrameLayout, four ImageViews, a RelativeLayout and a TextView. The inflate overloads inflate
 * the layout and hand the root to bind. Bind checks the seven IDs one after another and builds the
 * binding only when none is missing, so every field of a built instance refers to a view from the
 * layout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milelix.gamepro.R;

public final class ItemHorizontalGameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flStatusWh;

  @NonNull
  public final ImageView ivGotoGame;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivIshot;

  @NonNull
  public final RelativeLayout rlSelected;

  /**
   * Bind casts the rl_selected_bg view to ImageView, so changing that view's type in the layout
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView rlSelectedBg;

  @NonNull
  public final TextView tvGameName;

  private ItemHorizontalGameBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flStatusWh, @NonNull ImageView ivGotoGame, @NonNull ImageView ivImage,
      @NonNull ImageView ivIshot, @NonNull RelativeLayout rlSelected,
      @NonNull ImageView rlSelectedBg, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.flStatusWh = flStatusWh;
    this.ivGotoGame = ivGotoGame;
    this.ivImage = ivImage;
    this.ivIshot = ivIshot;
    this.rlSelected = rlSelected;
    this.rlSelectedBg = rlSelectedBg;
    this.tvGameName = tvGameName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the item view itself rather than parent. The add
    // step below runs only for a true flag and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_horizontal_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalGameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups follow the field order. For example, if iv_ishot is missing, fl_status_wh,
    // iv_gotoGame and iv_image are found first, and the exception then names iv_ishot, leaving the
    // last three unsearched.
    missingId: {
      id = R.id.fl_status_wh;
      FrameLayout flStatusWh = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flStatusWh == null) {
        break missingId;
      }

      id = R.id.iv_gotoGame;
      ImageView ivGotoGame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGotoGame == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      id = R.id.rl_selected_bg;
      ImageView rlSelectedBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedBg == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed, so a wrong root
      // type shows up as ClassCastException rather than as a missing-view message.
      return new ItemHorizontalGameBinding((LinearLayout) rootView, flStatusWh, ivGotoGame, ivImage,
          ivIshot, rlSelected, rlSelectedBg, tvGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
