/*
 * Holds the views of the activity_physical_list layout, whose root is a LinearLayoutCompat, as 13
 * final public fields. The inflate overloads build the layout and pass its root to bind, and bind
 * can also be called on a root that already exists. bind finds each child by id in a fixed order
 * and either returns a complete instance or throws, naming the first id it could not find.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milelix.gamepro.R;

public final class ActivityPhysicalListBinding {
  /**
   * Private root reference read through getRoot; bind's cast ensures it is a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgScore;

  @NonNull
  public final ImageView ivBgTitle;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivOpenMore;

  @NonNull
  public final ImageView ivSlow;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayoutCompat llBar;

  @NonNull
  public final LinearLayout llNone;

  @NonNull
  public final RecyclerView rateRecyclerview;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final SwipeRefreshLayout srGameList;

  @NonNull
  public final TextView tvMineScore;

  /**
   * Private, so every instance comes from bind with all 13 child references already checked for
   * null.
   */
  private ActivityPhysicalListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBgScore, @NonNull ImageView ivBgTitle,
      @NonNull ImageView ivNext, @NonNull ImageView ivOpenMore, @NonNull ImageView ivSlow,
      @NonNull ImageView ivVoice, @NonNull LinearLayoutCompat llBar, @NonNull LinearLayout llNone,
      @NonNull RecyclerView rateRecyclerview, @NonNull RecyclerView rvGameList,
      @NonNull SwipeRefreshLayout srGameList, @NonNull TextView tvMineScore) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBgScore = ivBgScore;
    this.ivBgTitle = ivBgTitle;
    this.ivNext = ivNext;
    this.ivOpenMore = ivOpenMore;
    this.ivSlow = ivSlow;
    this.ivVoice = ivVoice;
    this.llBar = llBar;
    this.llNone = llNone;
    this.rateRecyclerview = rateRecyclerview;
    this.rvGameList = rvGameList;
    this.srGameList = srGameList;
    this.tvMineScore = tvMineScore;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhysicalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhysicalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_physical_list, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in order from iv_back to tv_mine_score and stops at the first null. For
   * example, if the first nine are found and rate_recyclerview is missing, id still holds
   * R.id.rate_recyclerview when the break leaves the block, and that is the name in the exception.
   */
  @NonNull
  public static ActivityPhysicalListBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.iv_next;
      ImageView ivNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_open_more;
      ImageView ivOpenMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMore == null) {
        break missingId;
      }

      id = R.id.iv_slow;
      ImageView ivSlow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSlow == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayoutCompat llBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.ll_none;
      LinearLayout llNone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNone == null) {
        break missingId;
      }

      id = R.id.rate_recyclerview;
      RecyclerView rateRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rateRecyclerview == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView rvGameList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      id = R.id.sr_game_list;
      SwipeRefreshLayout srGameList = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srGameList == null) {
        break missingId;
      }

      id = R.id.tv_mine_score;
      TextView tvMineScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMineScore == null) {
        break missingId;
      }

      // Reached only after all 13 lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new ActivityPhysicalListBinding((LinearLayoutCompat) rootView, ivBack, ivBgScore,
          ivBgTitle, ivNext, ivOpenMore, ivSlow, ivVoice, llBar, llNone, rateRecyclerview,
          rvGameList, srGameList, tvMineScore);
    }
    // getResourceName turns the numeric id into a readable name, such as
    // "com.milelix.gamepro:id/ll_none", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
