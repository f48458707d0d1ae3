/*
 * Binds the dialog_split_notice layout: a LinearLayout root, two image views and one text view,
 * all required. Both inflate paths end in bind, so a binding is either created with non-null child
 * references or not created at all.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class DialogSplitNoticeBinding {
  private final LinearLayout rootView;

  public final ImageView ivCancel;

  public final ImageView ivSure;

  public final TextView tvContent;

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  public static DialogSplitNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static DialogSplitNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it is used here only to build the root's layout params. Attaching
    // happens on the next line, so the returned view stays the layout root.
    View view = inflater.inflate(R.layout.dialog_split_notice, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private DialogSplitNoticeBinding(LinearLayout rootView, ImageView ivCancel, ImageView ivSure,
      TextView tvContent) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivSure = ivSure;
    this.tvContent = tvContent;
  }

  /**
   * Checks iv_cancel, then iv_sure, then tv_content, and the first null stops the chain. The cast
   * of the root to LinearLayout assumes the layout's top element is one.
   */
  public static DialogSplitNoticeBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivCancel != null) {
        id = R.id.iv_sure;
        ImageView ivSure = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivSure != null) {
          id = R.id.tv_content;
          TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
          if (tvContent != null) {
            return new DialogSplitNoticeBinding((LinearLayout) view, ivCancel, ivSure, tvContent);
          }
          break missingId;
        }
        break missingId;
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
