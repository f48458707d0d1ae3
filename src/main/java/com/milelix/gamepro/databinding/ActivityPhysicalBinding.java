/*
 * Wraps the view tree of the activity_physical layout and exposes its 20 named child views as
 * final public fields, so callers can reach them without repeated lookups. An instance comes from
 * one of the inflate overloads, which inflate the layout and pass its root to bind, or from
 * calling bind directly on a root that already exists. bind finds every view by id in a fixed
 * order and builds the object only when all of them are present. Otherwise it throws, so a
 * half-filled instance is never returned.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.milelix.gamepro.R;
import com.milelix.gamepro.util.ScalableImageButton;
import com.milelix.gamepro.util.ScaleButton;

public final class ActivityPhysicalBinding {
  /**
   * The root of the layout, kept private and read through getRoot; its type is ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on refers to one child view that bind resolved, and none is null
   * once constructed, since bind throws before calling the constructor if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgBottom;

  @NonNull
  public final ImageView ivBgScore;

  @NonNull
  public final ImageView ivBgTitle;

  @NonNull
  public final ScalableImageButton ivBtn1;

  @NonNull
  public final ScalableImageButton ivBtn2;

  @NonNull
  public final ScalableImageButton ivBtn3;

  @NonNull
  public final ScalableImageButton ivDown;

  @NonNull
  public final ImageView ivOpenMore;

  @NonNull
  public final ScalableImageButton ivRocker;

  @NonNull
  public final ImageView ivSlow;

  @NonNull
  public final ScaleButton ivStopAuto;

  @NonNull
  public final ScalableImageButton ivUp;

  @NonNull
  public final ScalableImageButton ivWatch;

  @NonNull
  public final LinearLayoutCompat llBar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvMineScore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores references and does no lookups.
   */
  private ActivityPhysicalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clControl, @NonNull ImageView ivBack,
      @NonNull ImageView ivBgBottom, @NonNull ImageView ivBgScore, @NonNull ImageView ivBgTitle,
      @NonNull ScalableImageButton ivBtn1, @NonNull ScalableImageButton ivBtn2,
      @NonNull ScalableImageButton ivBtn3, @NonNull ScalableImageButton ivDown,
      @NonNull ImageView ivOpenMore, @NonNull ScalableImageButton ivRocker,
      @NonNull ImageView ivSlow, @NonNull ScaleButton ivStopAuto,
      @NonNull ScalableImageButton ivUp, @NonNull ScalableImageButton ivWatch,
      @NonNull LinearLayoutCompat llBar, @NonNull PlayerView playerView,
      @NonNull TextView tvMineScore, @NonNull TextView tvName, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.clControl = clControl;
    this.ivBack = ivBack;
    this.ivBgBottom = ivBgBottom;
    this.ivBgScore = ivBgScore;
    this.ivBgTitle = ivBgTitle;
    this.ivBtn1 = ivBtn1;
    this.ivBtn2 = ivBtn2;
    this.ivBtn3 = ivBtn3;
    this.ivDown = ivDown;
    this.ivOpenMore = ivOpenMore;
    this.ivRocker = ivRocker;
    this.ivSlow = ivSlow;
    this.ivStopAuto = ivStopAuto;
    this.ivUp = ivUp;
    this.ivWatch = ivWatch;
    this.llBar = llBar;
    this.playerView = playerView;
    this.tvMineScore = tvMineScore;
    this.tvName = tvName;
    this.tvRate = tvRate;
  }

  /**
   * Returns the same object that was handed to bind, ready to pass to setContentView or to add to
   * a container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityPhysicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhysicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent is still passed so it can
    // supply layout params for the root; attaching, if asked for, happens explicitly below.
    View root = inflater.inflate(R.layout.activity_physical, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order, from cl_control to tv_rate. The first
   * lookup that returns null breaks out of the labeled block, skipping the rest. For example, if
   * cl_control is found but iv_back is not, id is left as R.id.iv_back and the exception names
   * iv_back.
   */
  @NonNull
  public static ActivityPhysicalBinding bind(@NonNull View rootView) {
    // Declared outside the block so that the id of the failed lookup is still readable after the
    // break.
    int id;
    missingId: {
      // Each step sets id before its lookup; that order is what lets the code after the block
      // report the view that is actually absent.
      id = R.id.cl_control;
      ConstraintLayout clControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_bottom;
      ImageView ivBgBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgBottom == null) {
        break missingId;
      }

      id = R.id.iv_bg_score;
      ImageView ivBgScore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgScore == null) {
        break missingId;
      }

      id = R.id.iv_bg_title;
      ImageView ivBgTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgTitle == null) {
        break missingId;
      }

      id = R.id.iv_btn_1;
      ScalableImageButton ivBtn1 = (ScalableImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivBtn1 == null) {
        break missingId;
      }

      id = R.id.iv_btn_2;
      ScalableImageButton ivBtn2 = (ScalableImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_btn_3;
      ScalableImageButton ivBtn3 = (ScalableImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivBtn3 == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ScalableImageButton ivDown = (ScalableImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_open_more;
      ImageView ivOpenMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMore == null) {
        break missingId;
      }

      id = R.id.iv_rocker;
      ScalableImageButton ivRocker = (ScalableImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivRocker == null) {
        break missingId;
      }

      id = R.id.iv_slow;
      ImageView ivSlow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSlow == null) {
        break missingId;
      }

      id = R.id.iv_stop_auto;
      ScaleButton ivStopAuto = (ScaleButton) ViewBindings.findChildViewById(rootView, id);
      if (ivStopAuto == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ScalableImageButton ivUp = (ScalableImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.iv_watch;
      ScalableImageButton ivWatch = (ScalableImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivWatch == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayoutCompat llBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_mine_score;
      TextView tvMineScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMineScore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeeded; the cast throws ClassCastException if bind was
      // given a root that is not a ConstraintLayout.
      return new ActivityPhysicalBinding((ConstraintLayout) rootView, clControl, ivBack, ivBgBottom,
          ivBgScore, ivBgTitle, ivBtn1, ivBtn2, ivBtn3, ivDown, ivOpenMore, ivRocker, ivSlow,
          ivStopAuto, ivUp, ivWatch, llBar, playerView, tvMineScore, tvName, tvRate);
    }
    // Turns the numeric id into a readable name, such as "com.milelix.gamepro:id/iv_back", so the
    // message names the absent layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
