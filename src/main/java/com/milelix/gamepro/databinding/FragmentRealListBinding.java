/*
 * Binds the real-list fragment layout: a RelativeLayout root holding a LinearLayout, a
 * RecyclerView and a SwipeRefreshLayout. The inflate overloads inflate the layout, optionally add
 * it to the parent, and hand the root to bind. Bind looks up the three views in a fixed order and
 * throws on the first one missing.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milelix.gamepro.R;

public final class FragmentRealListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNone;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final SwipeRefreshLayout srGameList;

  private FragmentRealListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llNone,
      @NonNull RecyclerView rvGameList, @NonNull SwipeRefreshLayout srGameList) {
    this.rootView = rootView;
    this.llNone = llNone;
    this.rvGameList = rvGameList;
    this.srGameList = srGameList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false so its layout parameters apply to the root, while
    // adding the root stays under the attachToParent flag below.
    View root = inflater.inflate(R.layout.fragment_real_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order ll_none, rv_game_list, sr_game_list, and id is overwritten before
    // each. So if rv_game_list is missing, the exception names it and sr_game_list is never
    // searched.
    missingId: {
      id = R.id.ll_none;
      LinearLayout llNone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNone == null) {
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

      // Reaching this point means all three views were found; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentRealListBinding((RelativeLayout) rootView, llNone, rvGameList,
          srGameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
