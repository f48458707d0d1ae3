/*
 * Gives typed access to the thirty-two child views of the activity_split_game_play layout and to
 * its ConstraintLayout root. Callers either inflate the layout with one of the two inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which looks up every child id
 * in turn and only then calls the private constructor. Each public view field is final and set
 * once, so the references stay tied to the single view tree they were found in. A missing child
 * makes bind throw a NullPointerException naming the first absent id instead of returning a
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView;
import com.milelix.gamepro.ui.custom.MarqueeTextView;
import com.milelix.gamepro.ui.custom.MovableImageView;
import com.milelix.gamepro.ui.custom.MovableLinearLayout;

public final class ActivitySplitGamePlayBinding {
  /**
   * The layout's outermost view, reached through getRoot or getRootView. bind casts whatever root
   * it receives to ConstraintLayout, so this field is set only when the root has that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields below are filled only by bind, after the lookup for their id succeeds,
   * which is why each can carry NonNull. They are final, so pointing at a different view means
   * building a new binding.
   */
  @NonNull
  public final MovableImageView btnCloseBottom;

  @NonNull
  public final MovableImageView btnCloseTop;

  @NonNull
  public final MovableImageView btnSplit;

  @NonNull
  public final MovableImageView btnWalletBottom;

  @NonNull
  public final MovableImageView btnWalletTop;

  @NonNull
  public final FrameLayout btnYxjl;

  @NonNull
  public final FrameLayout btnYy;

  @NonNull
  public final RelativeLayout clBottom;

  @NonNull
  public final ConstraintLayout clRemake;

  @NonNull
  public final ConstraintLayout clSwitchBottom;

  @NonNull
  public final ConstraintLayout clSwitchTop;

  @NonNull
  public final RelativeLayout clTop;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout fragmentContainer1;

  @NonNull
  public final FrameLayout fragmentContainer2;

  @NonNull
  public final ImageView ivBgBottom;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMsgClose;

  @NonNull
  public final ImageView ivRefersh;

  @NonNull
  public final MovableLinearLayout llMessagePanel;

  @NonNull
  public final LinearLayout lyLoginInfo;

  @NonNull
  public final LinearLayout lyScore;

  @NonNull
  public final TextView tvGameSplitBottom;

  @NonNull
  public final TextView tvGameSplitTop;

  @NonNull
  public final TextView tvMachineName;

  @NonNull
  public final LoopMarqueeTextView tvNotice;

  @NonNull
  public final TextView tvRealGameSplitBottom;

  @NonNull
  public final TextView tvRealGameSplitTop;

  @NonNull
  public final MarqueeTextView tvRemake;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller places getRoot() itself.
   */
  public static ActivitySplitGamePlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the same object as getRootView, typed as plain View for code that needs nothing more.
   */
  public View getRoot() {
      return getRootView();
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout params, then adds
   * the root by hand when attachToParent is true. A null parent with attachToParent true fails at
   * addView with a NullPointerException. The attach happens before bind, so a layout missing a
   * required id is already added to the parent when bind throws.
   */
  public static ActivitySplitGamePlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_split_game_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same root as getRoot, but typed as ConstraintLayout so callers can use its API without
   * casting.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Private, so bind is the only way to build a binding. It stores the references without checking
   * them and relies on bind having rejected every null first. The parameter order must match the
   * argument order at the return in bind: many parameters share a type, such as the nine
   * TextView-typed ones, and a swap would still compile.
   */
  private ActivitySplitGamePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull MovableImageView btnCloseBottom, @NonNull MovableImageView btnCloseTop,
      @NonNull MovableImageView btnSplit, @NonNull MovableImageView btnWalletBottom,
      @NonNull MovableImageView btnWalletTop, @NonNull FrameLayout btnYxjl,
      @NonNull FrameLayout btnYy, @NonNull RelativeLayout clBottom,
      @NonNull ConstraintLayout clRemake, @NonNull ConstraintLayout clSwitchBottom,
      @NonNull ConstraintLayout clSwitchTop, @NonNull RelativeLayout clTop,
      @NonNull LinearLayout container, @NonNull FrameLayout fragmentContainer1,
      @NonNull FrameLayout fragmentContainer2, @NonNull ImageView ivBgBottom,
      @NonNull ImageView ivBgTop, @NonNull ImageView ivLogo, @NonNull ImageView ivMsgClose,
      @NonNull ImageView ivRefersh, @NonNull MovableLinearLayout llMessagePanel,
      @NonNull LinearLayout lyLoginInfo, @NonNull LinearLayout lyScore,
      @NonNull TextView tvGameSplitBottom, @NonNull TextView tvGameSplitTop,
      @NonNull TextView tvMachineName, @NonNull LoopMarqueeTextView tvNotice,
      @NonNull TextView tvRealGameSplitBottom, @NonNull TextView tvRealGameSplitTop,
      @NonNull MarqueeTextView tvRemake, @NonNull TextView tvScore, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnCloseBottom = btnCloseBottom;
    this.btnCloseTop = btnCloseTop;
    this.btnSplit = btnSplit;
    this.btnWalletBottom = btnWalletBottom;
    this.btnWalletTop = btnWalletTop;
    this.btnYxjl = btnYxjl;
    this.btnYy = btnYy;
    this.clBottom = clBottom;
    this.clRemake = clRemake;
    this.clSwitchBottom = clSwitchBottom;
    this.clSwitchTop = clSwitchTop;
    this.clTop = clTop;
    this.container = container;
    this.fragmentContainer1 = fragmentContainer1;
    this.fragmentContainer2 = fragmentContainer2;
    this.ivBgBottom = ivBgBottom;
    this.ivBgTop = ivBgTop;
    this.ivLogo = ivLogo;
    this.ivMsgClose = ivMsgClose;
    this.ivRefersh = ivRefersh;
    this.llMessagePanel = llMessagePanel;
    this.lyLoginInfo = lyLoginInfo;
    this.lyScore = lyScore;
    this.tvGameSplitBottom = tvGameSplitBottom;
    this.tvGameSplitTop = tvGameSplitTop;
    this.tvMachineName = tvMachineName;
    this.tvNotice = tvNotice;
    this.tvRealGameSplitBottom = tvRealGameSplitBottom;
    this.tvRealGameSplitTop = tvRealGameSplitTop;
    this.tvRemake = tvRemake;
    this.tvScore = tvScore;
    this.tvVersionName = tvVersionName;
  }

  /**
   * Works on any already inflated root, whether it came from inflate or from elsewhere. Each child
   * is found with ViewBindings.findChildViewById, which searches below rootView, and is cast to
   * its field's declared type. A view with the right id but another class throws
   * ClassCastException, not the message at the end.
   */
  public static ActivitySplitGamePlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // break missingId skips the return and falls through to the code after the block. Reaching the
    // return therefore means all thirty-two lookups succeeded.
    missingId: {
      // Lookups run in field order, and only the first absent id is reported. Example: if
      // btn_close_top and tv_score are both missing, bind breaks at btn_close_top and never looks
      // for tv_score.
      id = R.id.btn_close_bottom;
      MovableImageView btnCloseBottom = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBottom == null) {
        break missingId;
      }

      id = R.id.btn_close_top;
      MovableImageView btnCloseTop = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTop == null) {
        break missingId;
      }

      id = R.id.btn_split;
      MovableImageView btnSplit = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.btn_wallet_bottom;
      MovableImageView btnWalletBottom = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnWalletBottom == null) {
        break missingId;
      }

      id = R.id.btn_wallet_top;
      MovableImageView btnWalletTop = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnWalletTop == null) {
        break missingId;
      }

      id = R.id.btn_yxjl;
      FrameLayout btnYxjl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnYxjl == null) {
        break missingId;
      }

      id = R.id.btn_yy;
      FrameLayout btnYy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnYy == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      RelativeLayout clBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_remake;
      ConstraintLayout clRemake = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRemake == null) {
        break missingId;
      }

      id = R.id.cl_switch_bottom;
      ConstraintLayout clSwitchBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSwitchBottom == null) {
        break missingId;
      }

      id = R.id.cl_switch_top;
      ConstraintLayout clSwitchTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSwitchTop == null) {
        break missingId;
      }

      id = R.id.cl_top;
      RelativeLayout clTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fragment_container_1;
      FrameLayout fragmentContainer1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer1 == null) {
        break missingId;
      }

      id = R.id.fragment_container_2;
      FrameLayout fragmentContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      id = R.id.iv_bg_bottom;
      ImageView ivBgBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgBottom == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_msg_close;
      ImageView ivMsgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMsgClose == null) {
        break missingId;
      }

      id = R.id.iv_refersh;
      ImageView ivRefersh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefersh == null) {
        break missingId;
      }

      id = R.id.ll_message_panel;
      // Cast to MovableLinearLayout, so the layout must declare that class at ll_message_panel; a
      // plain LinearLayout there makes this cast throw.
      MovableLinearLayout llMessagePanel = (MovableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessagePanel == null) {
        break missingId;
      }

      id = R.id.ly_login_info;
      LinearLayout lyLoginInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyLoginInfo == null) {
        break missingId;
      }

      id = R.id.ly_score;
      LinearLayout lyScore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyScore == null) {
        break missingId;
      }

      id = R.id.tv_game_split_bottom;
      TextView tvGameSplitBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGameSplitBottom == null) {
        break missingId;
      }

      id = R.id.tv_game_split_top;
      TextView tvGameSplitTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGameSplitTop == null) {
        break missingId;
      }

      id = R.id.tv_machine_name;
      TextView tvMachineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMachineName == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      // The same rule applies to the LoopMarqueeTextView here and to the MarqueeTextView at
      // tv_remake below: the declared class in the layout must match.
      LoopMarqueeTextView tvNotice = (LoopMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_real_game_split_bottom;
      TextView tvRealGameSplitBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRealGameSplitBottom == null) {
        break missingId;
      }

      id = R.id.tv_real_game_split_top;
      TextView tvRealGameSplitTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRealGameSplitTop == null) {
        break missingId;
      }

      id = R.id.tv_remake;
      MarqueeTextView tvRemake = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemake == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // This is the last lookup; passing it is the only way out of the block that does not throw.
      id = R.id.tv_version_name;
      TextView tvVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found. A root of
      // another class therefore throws ClassCastException only when all the ids are present.
      return new ActivitySplitGamePlayBinding((ConstraintLayout) rootView, btnCloseBottom,
          btnCloseTop, btnSplit, btnWalletBottom, btnWalletTop, btnYxjl, btnYy, clBottom, clRemake,
          clSwitchBottom, clSwitchTop, clTop, container, fragmentContainer1, fragmentContainer2,
          ivBgBottom, ivBgTop, ivLogo, ivMsgClose, ivRefersh, llMessagePanel, lyLoginInfo, lyScore,
          tvGameSplitBottom, tvGameSplitTop, tvMachineName, tvNotice, tvRealGameSplitBottom,
          tvRealGameSplitTop, tvRemake, tvScore, tvVersionName);
    }
    // Turns the int id saved at the failing step into its full resource name, in the
    // package:type/entry form, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, and code catching it can read the missing resource
    // name from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
