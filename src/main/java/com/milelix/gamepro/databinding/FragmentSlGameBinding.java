/*
 * Binds the fragment_sl_game layout, which has a LinearLayout, a RecyclerView and a
 * SwipeRefreshLayout as required children under a RelativeLayout root. Inflation routes through
 * the three-argument inflate into bind, and bind returns an instance only when every child is
 * found.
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

public final class FragmentSlGameBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNone;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final SwipeRefreshLayout srGameList;

  private FragmentSlGameBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llNone,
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
  public static FragmentSlGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters on the root. A null parent
    // with attachToParent true reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sl_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlGameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each findChildViewById searches the root's children for the ID just stored in id, so the
    // break leaves id on the first failed lookup for the message below.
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

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentSlGameBinding((RelativeLayout) rootView, llNone, rvGameList, srGameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
