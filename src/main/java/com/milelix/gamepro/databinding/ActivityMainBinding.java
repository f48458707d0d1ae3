/*
 * Wraps the activity_main layout: a RelativeLayout root with twenty views bound as final fields.
 * They are five FrameLayouts, two MovableImageViews, a FloatingActionButton, a ViewPager2, a
 * MarqueeTextView, three TextViews, two ImageViews and five nested layouts. Callers create it with
 * inflate or bind an existing tree. bind resolves all twenty by id in one fixed sequence, and the
 * private constructor runs only after every lookup succeeds. Unlike in the game play, hall and
 * login bindings, container here is a child found by id, not the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milelix.gamepro.R;
import com.milelix.gamepro.ui.custom.MarqueeTextView;
import com.milelix.gamepro.ui.custom.MovableImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the layout's outer RelativeLayout, returned by getRoot. It is distinct from rlAstrict,
   * which is a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnDzyx;

  @NonNull
  public final MovableImageView btnRanking;

  @NonNull
  public final MovableImageView btnSplit;

  @NonNull
  public final FrameLayout btnStj;

  @NonNull
  public final FrameLayout btnYxjl;

  @NonNull
  public final FrameLayout btnYy;

  @NonNull
  public final FrameLayout btnZrsx;

  @NonNull
  public final ConstraintLayout clRemake;

  /**
   * This LinearLayout child is located by R.id.container, so it is a different object from the
   * root, unlike the container fields of the game play, hall and login bindings.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FloatingActionButton fabLanguage;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRefersh;

  @NonNull
  public final LinearLayout lyLoginInfo;

  @NonNull
  public final LinearLayout lyScore;

  @NonNull
  public final RelativeLayout rlAstrict;

  @NonNull
  public final TextView tvMachineName;

  /**
   * Because this field is typed as MarqueeTextView, the view with id tv_remake must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MarqueeTextView tvRemake;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private and only called from bind, so every field is non-null whenever a
   * binding exists. Adding a view means updating the fields, this parameter list and the call in
   * bind together.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btnDzyx,
      @NonNull MovableImageView btnRanking, @NonNull MovableImageView btnSplit,
      @NonNull FrameLayout btnStj, @NonNull FrameLayout btnYxjl, @NonNull FrameLayout btnYy,
      @NonNull FrameLayout btnZrsx, @NonNull ConstraintLayout clRemake,
      @NonNull LinearLayout container, @NonNull FloatingActionButton fabLanguage,
      @NonNull ImageView ivLogo, @NonNull ImageView ivRefersh, @NonNull LinearLayout lyLoginInfo,
      @NonNull LinearLayout lyScore, @NonNull RelativeLayout rlAstrict,
      @NonNull TextView tvMachineName, @NonNull MarqueeTextView tvRemake,
      @NonNull TextView tvScore, @NonNull TextView tvVersionName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnDzyx = btnDzyx;
    this.btnRanking = btnRanking;
    this.btnSplit = btnSplit;
    this.btnStj = btnStj;
    this.btnYxjl = btnYxjl;
    this.btnYy = btnYy;
    this.btnZrsx = btnZrsx;
    this.clRemake = clRemake;
    this.container = container;
    this.fabLanguage = fabLanguage;
    this.ivLogo = ivLogo;
    this.ivRefersh = ivRefersh;
    this.lyLoginInfo = lyLoginInfo;
    this.lyScore = lyScore;
    this.rlAstrict = rlAstrict;
    this.tvMachineName = tvMachineName;
    this.tvRemake = tvRemake;
    this.tvScore = tvScore;
    this.tvVersionName = tvVersionName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attachment happens through
    // addView. The returned binding therefore always wraps the inflated root, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still set to the id it was searching for. Views after the missing one are never looked up.
    missingId: {
      id = R.id.btn_dzyx;
      // findChildViewById returns null for an absent id. If a view of another type had that id,
      // the cast to FrameLayout would throw ClassCastException instead.
      FrameLayout btnDzyx = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDzyx == null) {
        break missingId;
      }

      id = R.id.btn_ranking;
      MovableImageView btnRanking = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRanking == null) {
        break missingId;
      }

      id = R.id.btn_split;
      MovableImageView btnSplit = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.btn_stj;
      FrameLayout btnStj = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnStj == null) {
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

      id = R.id.btn_zrsx;
      FrameLayout btnZrsx = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnZrsx == null) {
        break missingId;
      }

      id = R.id.cl_remake;
      ConstraintLayout clRemake = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRemake == null) {
        break missingId;
      }

      // container is looked up like every other child rather than taken from rootView, so a layout
      // without this id fails bind even though the root exists.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fab_language;
      FloatingActionButton fabLanguage = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabLanguage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_refersh;
      ImageView ivRefersh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefersh == null) {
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

      id = R.id.rl_astrict;
      RelativeLayout rlAstrict = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAstrict == null) {
        break missingId;
      }

      id = R.id.tv_machine_name;
      TextView tvMachineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMachineName == null) {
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

      id = R.id.tv_version_name;
      TextView tvVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor call means all twenty views were
      // found and cast.
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btnDzyx, btnRanking, btnSplit,
          btnStj, btnYxjl, btnYy, btnZrsx, clRemake, container, fabLanguage, ivLogo, ivRefersh,
          lyLoginInfo, lyScore, rlAstrict, tvMachineName, tvRemake, tvScore, tvVersionName,
          viewPager);
    }
    // For example, if btn_dzyx is found but btn_ranking is not, the block breaks with id equal to
    // R.id.btn_ranking, and getResourceName yields that view's full name for the message.
    // btn_split and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
