/*
 * Gives typed access to the views of the item_image layout, a LinearLayout root with seven
 * required descendants. Both inflate methods hand the inflated root to bind, and bind also accepts
 * a view inflated elsewhere. It checks the seven IDs in a fixed order and only then builds the
 * binding, so no public field is left null.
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

public final class ItemImageBinding {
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

  @NonNull
  public final ImageView rlSelectedBg;

  @NonNull
  public final TextView tvGameName;

  /**
   * Private, so the only way in is bind, which has already checked every argument against null.
   */
  private ItemImageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flStatusWh,
      @NonNull ImageView ivGotoGame, @NonNull ImageView ivImage, @NonNull ImageView ivIshot,
      @NonNull RelativeLayout rlSelected, @NonNull ImageView rlSelectedBg,
      @NonNull TextView tvGameName) {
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
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately
    // below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out with id
    // unchanged. So if tv_game_name alone is missing, all six earlier views are found and then
    // dropped before the throw.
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

      // Casting the root requires the layout to start with a LinearLayout. The seven found views
      // go to the constructor in declaration order.
      return new ItemImageBinding((LinearLayout) rootView, flStatusWh, ivGotoGame, ivImage, ivIshot,
          rlSelected, rlSelectedBg, tvGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
