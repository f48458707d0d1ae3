/*
 * Binds the split real-list fragment layout, a RelativeLayout root with a LinearLayout, a
 * RecyclerView and a SwipeRefreshLayout as required children. Both inflate overloads go through
 * the three-argument inflate, which ends in bind. Bind also serves callers that already hold an
 * inflated root, and it either returns a complete binding or throws.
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

public final class FragmentSplitRealListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNone;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final SwipeRefreshLayout srGameList;

  private FragmentSplitRealListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNone, @NonNull RecyclerView rvGameList,
      @NonNull SwipeRefreshLayout srGameList) {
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
  public static FragmentSplitRealListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitRealListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the parent's layout parameters to the root
    // without adding it; the add happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_split_real_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitRealListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block gives one exit for all three checks. Id is reassigned before each lookup,
    // so when only sr_game_list is missing, the first two lookups succeed and id is left on
    // sr_game_list.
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

      return new FragmentSplitRealListBinding((RelativeLayout) rootView, llNone, rvGameList,
          srGameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
