/*
 * Gives typed access to the views of the item_horizontal_real_game layout, whose root is a
 * LinearLayout. Both inflate methods build that layout and hand its root to bind, and bind can
 * also wrap a view inflated elsewhere. bind looks up six required children by ID and only then
 * calls the private constructor, so every public field refers to a view found in that tree.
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

public final class ItemHorizontalRealGameBinding {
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

  private ItemHorizontalRealGameBinding(@NonNull LinearLayout rootView,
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
  public static ItemHorizontalRealGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalRealGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // this layout's root. Passing the parent still lets the inflater derive layout params from it,
    // and the view is added by hand only when asked. When attachToParent is true the parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_horizontal_real_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalRealGameBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried. For
    // example, if iv_open is absent, four lookups have already succeeded and the exception names
    // iv_open.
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

      // The root must be a LinearLayout or this cast throws ClassCastException. The child casts
      // above fail the same way if an ID points at a view of another type.
      return new ItemHorizontalRealGameBinding((LinearLayout) rootView, flStatusWh, flStatusWkf,
          ivImage, ivOpen, rlPlayGame, rlSelectedBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
