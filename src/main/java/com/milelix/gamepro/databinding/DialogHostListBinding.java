/*
 * Wraps the dialog_host_list layout: a LinearLayout root with a background image, a RecyclerView
 * and two image views. inflate turns the layout into views and calls bind. bind resolves the four
 * children by id in order, stops at the first null, and throws with that id's resource name; only
 * a full set produces a binding.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.milelix.gamepro.R;

public final class DialogHostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Bound as the androidx RecyclerView class, so a view of another class under host_recycler_view
   * fails the cast in bind.
   */
  @NonNull
  public final RecyclerView hostRecyclerView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSure;

  private DialogHostListBinding(@NonNull LinearLayout rootView, @NonNull ImageView bg,
      @NonNull RecyclerView hostRecyclerView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivSure) {
    this.rootView = rootView;
    this.bg = bg;
    this.hostRecyclerView = hostRecyclerView;
    this.ivCancel = ivCancel;
    this.ivSure = ivSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root instead of parent; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_host_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHostListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup covers views below rootView, and each id is recorded before its search so a
      // break reports the right one.
      id = R.id.bg;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.host_recycler_view;
      RecyclerView hostRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (hostRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      // Reached after four non-null lookups; rootView itself must be a LinearLayout for this cast.
      return new DialogHostListBinding((LinearLayout) rootView, bg, hostRecyclerView, ivCancel,
          ivSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
