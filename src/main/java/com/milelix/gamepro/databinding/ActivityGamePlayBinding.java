/*
 * Wraps the activity_game_play layout: a RelativeLayout root holding a CustomWebView, two
 * MovableImageViews, a MovableLinearLayout with a close ImageView, and a LoopMarqueeTextView.
 * inflate builds the view tree and hands it to bind. bind finds each child by id in a fixed order
 * and casts it to its declared type before the binding is constructed. The first child that cannot
 * be found stops the process with a NullPointerException naming it.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelix.gamepro.R;
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView;
import com.milelix.gamepro.ui.custom.MovableImageView;
import com.milelix.gamepro.ui.custom.MovableLinearLayout;
import com.milelix.gamepro.util.CustomWebView;

public final class ActivityGamePlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MovableImageView btnClose;

  @NonNull
  public final MovableImageView btnWallet;

  /**
   * This is the same object as the root returned by getRoot, because bind takes it from rootView
   * rather than looking it up.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivMsgClose;

  @NonNull
  public final MovableLinearLayout llMessagePanel;

  @NonNull
  public final LoopMarqueeTextView tvNotice;

  @NonNull
  public final CustomWebView wvGame;

  private ActivityGamePlayBinding(@NonNull RelativeLayout rootView,
      @NonNull MovableImageView btnClose, @NonNull MovableImageView btnWallet,
      @NonNull RelativeLayout container, @NonNull ImageView ivMsgClose,
      @NonNull MovableLinearLayout llMessagePanel, @NonNull LoopMarqueeTextView tvNotice,
      @NonNull CustomWebView wvGame) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWallet = btnWallet;
    this.container = container;
    this.ivMsgClose = ivMsgClose;
    this.llMessagePanel = llMessagePanel;
    this.tvNotice = tvNotice;
    this.wvGame = wvGame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the root layout params from
    // parent while returning the inflated root itself. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_game_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamePlayBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the missing
    // view, and later lookups are not attempted.
    missingId: {
      id = R.id.btn_close;
      MovableImageView btnClose = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_wallet;
      MovableImageView btnWallet = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnWallet == null) {
        break missingId;
      }

      // container is the root and needs no lookup, so this step can never break out.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.iv_msg_close;
      ImageView ivMsgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMsgClose == null) {
        break missingId;
      }

      id = R.id.ll_message_panel;
      MovableLinearLayout llMessagePanel = (MovableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessagePanel == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      LoopMarqueeTextView tvNotice = (LoopMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.wv_game;
      CustomWebView wvGame = (CustomWebView) ViewBindings.findChildViewById(rootView, id);
      if (wvGame == null) {
        break missingId;
      }

      return new ActivityGamePlayBinding((RelativeLayout) rootView, btnClose, btnWallet, container,
          ivMsgClose, llMessagePanel, tvNotice, wvGame);
    }
    // getResourceName turns the id into its full resource name. For example, if tv_notice is
    // absent while the earlier views exist, the message names tv_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
