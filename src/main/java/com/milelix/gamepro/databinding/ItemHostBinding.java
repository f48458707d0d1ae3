/*
 * Gives typed access to the three required children of the item_host layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, the only caller of the private constructor.
 * bind finds ivDefault, ivSelect and tvHost by ID and fails before construction if any is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milelix.gamepro.R;

public final class ItemHostBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvHost;

  private ItemHostBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDefault,
      @NonNull ImageView ivSelect, @NonNull TextView tvHost) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.ivSelect = ivSelect;
    this.tvHost = tvHost;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHostBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_default;
      ImageView ivDefault = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_host;
      TextView tvHost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      return new ItemHostBinding((ConstraintLayout) rootView, ivDefault, ivSelect, tvHost);
    }
    // This is reached only through a break, so id names the lookup that failed. With iv_select
    // absent, ivDefault was found but the message reports iv_select, and the thrown
    // NullPointerException carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
