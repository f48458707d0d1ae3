/*
 * Binds the item_split_game_platform layout, whose root is a FrameLayout, to its one text view.
 * The inflate overloads inflate the layout and delegate to bind. bind either returns the binding
 * or throws a NullPointerException that names tv_category.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class ItemSplitGamePlatformBinding {
  private final FrameLayout rootView;

  public final TextView tvCategory;

  private ItemSplitGamePlatformBinding(FrameLayout rootView,
      TextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemSplitGamePlatformBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSplitGamePlatformBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_split_game_platform, parent, false);
    // The root is added to the end of parent's children, and addView throws if parent is null
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSplitGamePlatformBinding bind(View rootView) {
    // Reports the resource name of the child view if it is missing.
    int id;
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root must really be a FrameLayout; the cast is checked only at run time, and a
      // mismatch throws a ClassCastException.
      return new ItemSplitGamePlatformBinding((FrameLayout) rootView, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
