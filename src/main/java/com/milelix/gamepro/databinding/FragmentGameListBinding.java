/*
 * Binds the fragment_game_list layout to its LinearLayout root and thirteen required children: a
 * banner, marquee and swipe-refresh views, two recycler views, layouts, images and text views.
 * Callers inflate through an inflate overload or pass an existing root to bind. Either way, bind
 * resolves every child by id before the private constructor stores them. The fields are final, so
 * a binding keeps the same view references, and any missing child aborts creation with the first
 * missing id named.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelix.gamepro.R;
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView;
import com.milelix.gamepro.ui.custom.MarqueeLineView;
import com.milelix.gamepro.util.FixShadowSwipeRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentGameListBinding {
  private final LinearLayout rootView;

  /**
   * Banner widget from the com.youth.banner library; like every other child, it must exist in the
   * layout or bind throws.
   */
  public final Banner banner;

  public final FrameLayout flType;

  public final ImageView ivJt;

  public final ImageView ivMsg;

  public final LinearLayout llNone;

  public final LinearLayout lyGameType;

  /**
   * marqueeLineView and mvNotice are both MarqueeLineView instances, resolved from the different
   * ids marquee_line_view and mv_notice.
   */
  public final MarqueeLineView marqueeLineView;

  public final MarqueeLineView mvNotice;

  public final RecyclerView rvGameList;

  /**
   * Held as the FixShadowSwipeRefreshLayout type, so the view at sr_game_list must be that class
   * for the cast in bind to pass.
   */
  public final FixShadowSwipeRefreshLayout srGameList;

  /**
   * Typed RecyclerView, so the view at tv_category must be a RecyclerView or the cast in bind
   * fails.
   */
  public final RecyclerView tvCategory;

  public final LoopMarqueeTextView tvNotice;

  public final TextView tvTypeName;

  public static FragmentGameListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static FragmentGameListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching by hand
    // afterwards keeps that root as bind's input.
    View view = inflater.inflate(R.layout.fragment_game_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private FragmentGameListBinding(LinearLayout rootView, Banner banner, FrameLayout flType,
      ImageView ivJt, ImageView ivMsg, LinearLayout llNone, LinearLayout lyGameType,
      MarqueeLineView marqueeLineView, MarqueeLineView mvNotice, RecyclerView rvGameList,
      FixShadowSwipeRefreshLayout srGameList, RecyclerView tvCategory, LoopMarqueeTextView tvNotice,
      TextView tvTypeName) {
    this.rootView = rootView;
    this.banner = banner;
    this.flType = flType;
    this.ivJt = ivJt;
    this.ivMsg = ivMsg;
    this.llNone = llNone;
    this.lyGameType = lyGameType;
    this.marqueeLineView = marqueeLineView;
    this.mvNotice = mvNotice;
    this.rvGameList = rvGameList;
    this.srGameList = srGameList;
    this.tvCategory = tvCategory;
    this.tvNotice = tvNotice;
    this.tvTypeName = tvTypeName;
  }

  /**
   * Thirteen lookups run in declaration order, from banner to tv_type_name, each nested inside the
   * previous success. A null at any depth breaks straight to the throw with id still set. For
   * example, with fl_type and tv_notice both absent, the message names fl_type, since it is
   * checked second.
   */
  public static FragmentGameListBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.banner;
      Banner banner = (Banner) ViewBindings.findChildViewById(view, id);
      if (banner != null) {
        id = R.id.fl_type;
        FrameLayout flType = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (flType != null) {
          id = R.id.iv_jt;
          ImageView ivJt = (ImageView) ViewBindings.findChildViewById(view, id);
          if (ivJt != null) {
            id = R.id.iv_msg;
            ImageView ivMsg = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivMsg != null) {
              id = R.id.ll_none;
              LinearLayout llNone = (LinearLayout) ViewBindings.findChildViewById(view, id);
              if (llNone != null) {
                id = R.id.ly_game_type;
                LinearLayout lyGameType = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (lyGameType != null) {
                  id = R.id.marquee_line_view;
                  MarqueeLineView marqueeLineView = (MarqueeLineView) ViewBindings.findChildViewById(view, id);
                  if (marqueeLineView != null) {
                    id = R.id.mv_notice;
                    MarqueeLineView mvNotice = (MarqueeLineView) ViewBindings.findChildViewById(view, id);
                    if (mvNotice != null) {
                      id = R.id.rv_game_list;
                      RecyclerView rvGameList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                      if (rvGameList != null) {
                        id = R.id.sr_game_list;
                        FixShadowSwipeRefreshLayout srGameList = (FixShadowSwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (srGameList != null) {
                          id = R.id.tv_category;
                          RecyclerView tvCategory = (RecyclerView) ViewBindings.findChildViewById(view, id);
                          if (tvCategory != null) {
                            id = R.id.tv_notice;
                            LoopMarqueeTextView tvNotice = (LoopMarqueeTextView) ViewBindings.findChildViewById(view, id);
                            if (tvNotice != null) {
                              id = R.id.tv_type_name;
                              TextView tvTypeName = (TextView) ViewBindings.findChildViewById(view, id);
                              if (tvTypeName != null) {
                                // Reached only when all thirteen lookups returned non-null; the
                                // root is cast to LinearLayout here.
                                return new FragmentGameListBinding((LinearLayout) view, banner, flType, ivJt, ivMsg, llNone, lyGameType, marqueeLineView, mvNotice, rvGameList, srGameList, tvCategory, tvNotice, tvTypeName);
                              }
                              break missingId;
                            }
                            break missingId;
                          }
                          break missingId;
                        }
                        break missingId;
                      }
                      break missingId;
                    }
                    break missingId;
                  }
                  break missingId;
                }
                break missingId;
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
      break missingId;
    }
    // getResourceName turns the numeric id into its resource name so the exception says which view
    // was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
