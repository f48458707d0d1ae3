/*
 * Binds the split game-list fragment layout: a LinearLayout root with six required children, among
 * them an ImageView, two LinearLayouts, a RecyclerView, a TextView and the app's
 * FixShadowSwipeRefreshLayout. Either inflate overload inflates the layout and passes the root to
 * bind. Bind searches for the six children in the order the fields are declared and builds the
 * binding only after all are found.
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
import androidx.recyclerview.widget.RecyclerView;

import com.milelix.gamepro.R;
import com.milelix.gamepro.util.FixShadowSwipeRefreshLayout;

public final class FragmentSplitGameListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJt;

  @NonNull
  public final LinearLayout llNone;

  @NonNull
  public final LinearLayout lyGameType;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final FixShadowSwipeRefreshLayout srGameList;

  @NonNull
  public final TextView tvTypeName;

  private FragmentSplitGameListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJt,
      @NonNull LinearLayout llNone, @NonNull LinearLayout lyGameType,
      @NonNull RecyclerView rvGameList, @NonNull FixShadowSwipeRefreshLayout srGameList,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivJt = ivJt;
    this.llNone = llNone;
    this.lyGameType = lyGameType;
    this.rvGameList = rvGameList;
    this.srGameList = srGameList;
    this.tvTypeName = tvTypeName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater only borrows parent for layout parameters. The root
    // is added to parent below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_split_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitGameListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // With six lookups, the reported ID is whichever fails first. For example, if ly_game_type and
    // tv_type_name are both missing, id holds ly_game_type at the break and tv_type_name is never
    // searched.
    missingId: {
      id = R.id.iv_jt;
      ImageView ivJt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivJt == null) {
        break missingId;
      }

      id = R.id.ll_none;
      LinearLayout llNone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNone == null) {
        break missingId;
      }

      id = R.id.ly_game_type;
      LinearLayout lyGameType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyGameType == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView rvGameList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      id = R.id.sr_game_list;
      // The cast to FixShadowSwipeRefreshLayout throws ClassCastException if the view with this ID
      // is of another type; only a null result takes the missing-view path.
      FixShadowSwipeRefreshLayout srGameList = (FixShadowSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srGameList == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new FragmentSplitGameListBinding((LinearLayout) rootView, ivJt, llNone, lyGameType,
          rvGameList, srGameList, tvTypeName);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
