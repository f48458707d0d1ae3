/*
 * Binds the item_ranking layout, whose root is a ConstraintLayout, to typed references for two
 * image views and five text views. Both inflate overloads end in bind, and callers can also pass
 * an existing root straight to bind. bind looks up each required child once and throws if any is
 * absent. Because the constructor is private and only bind calls it, every public field of a
 * returned instance is non-null and final.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class ItemRankingBinding {
  /**
   * Its type comes from the cast in bind, so a root of any other view type fails there with a
   * ClassCastException rather than later.
   */
  private final ConstraintLayout rootView;

  public final ImageView bgNo;

  public final ImageView ivBg;

  public final TextView tvNickname;

  public final TextView tvPlatform;

  public final TextView tvRanking;

  public final TextView tvScore;

  public final TextView tvTime;

  private ItemRankingBinding(ConstraintLayout rootView, ImageView bgNo,
      ImageView ivBg, TextView tvNickname, TextView tvPlatform,
      TextView tvRanking, TextView tvScore, TextView tvTime) {
    this.rootView = rootView;
    this.bgNo = bgNo;
    this.ivBg = ivBg;
    this.tvNickname = tvNickname;
    this.tvPlatform = tvPlatform;
    this.tvRanking = tvRanking;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemRankingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRankingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout parameters that suit that
    // parent for the root, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRankingBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.bg_no;
      ImageView bgNo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgNo == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_platform;
      TextView tvPlatform = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemRankingBinding((ConstraintLayout) rootView, bgNo, ivBg, tvNickname,
          tvPlatform, tvRanking, tvScore, tvTime);
    }
    // id still holds the lookup that failed. For example, if bg_no, iv_bg and tv_nickname are
    // found but tv_platform is not, the message ends with the resource name of tv_platform in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
