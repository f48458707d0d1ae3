/*
 * Gives typed access to the item_physical_game_dialog layout: a ConstraintLayout root, a nested
 * ConstraintLayout clGaming, two images and two text views. Either inflate method passes the new
 * root to bind. bind finds all five children by ID before calling the private constructor, and
 * throws naming the first one that is missing.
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

public final class ItemPhysicalGameDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clGaming is a separate ConstraintLayout inside the root, found by ID like the other children;
   * it is not the root itself.
   */
  @NonNull
  public final ConstraintLayout clGaming;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEnterGame;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvStatus;

  private ItemPhysicalGameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGaming, @NonNull ImageView ivBg, @NonNull ImageView ivEnterGame,
      @NonNull TextView tvCode, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.clGaming = clGaming;
    this.ivBg = ivBg;
    this.ivEnterGame = ivEnterGame;
    this.tvCode = tvCode;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhysicalGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhysicalGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, since it would then return the parent rather than this
    // layout's root. addView below does the attaching and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_physical_game_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhysicalGameDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With iv_enter_game absent, clGaming and ivBg are found, then the block breaks and the
    // message names iv_enter_game.
    missingId: {
      id = R.id.cl_gaming;
      ConstraintLayout clGaming = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGaming == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_enter_game;
      ImageView ivEnterGame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEnterGame == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemPhysicalGameDialogBinding((ConstraintLayout) rootView, clGaming, ivBg,
          ivEnterGame, tvCode, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
