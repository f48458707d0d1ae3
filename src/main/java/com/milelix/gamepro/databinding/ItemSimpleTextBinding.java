/*
 * Binds the item_simple_text layout, rooted in a LinearLayout, to three text views. The inflate
 * overloads inflate the layout and pass the root to bind. bind resolves the children in a fixed
 * order and either returns a binding that holds all three or throws a NullPointerException for the
 * first one that is absent.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class ItemSimpleTextBinding {
  private final LinearLayout rootView;

  public final TextView tvCreatedAt;

  public final TextView tvId;

  public final TextView tvRemark;

  private ItemSimpleTextBinding(LinearLayout rootView, TextView tvCreatedAt,
      TextView tvId, TextView tvRemark) {
    this.rootView = rootView;
    this.tvCreatedAt = tvCreatedAt;
    this.tvId = tvId;
    this.tvRemark = tvRemark;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSimpleTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSimpleTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_text, parent, false);
    // This branch is the only place the root is attached, because the inflate call above always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSimpleTextBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The order of the lookups decides which view gets reported. If both tv_id and tv_remark are
      // absent, only tv_id is named, because the block is left at the first failure.
      id = R.id.tv_created_at;
      TextView tvCreatedAt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // All three text views are non-null at this point, so callers may use the fields without
      // null checks.
      return new ItemSimpleTextBinding((LinearLayout) rootView, tvCreatedAt, tvId, tvRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
