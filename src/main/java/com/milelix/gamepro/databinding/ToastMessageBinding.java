/*
 * Binds the toast_message layout, rooted in a LinearLayout, to a content text view and a title
 * text view. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * tv_content and then tv_title, and it returns a binding only when both are found.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelix.gamepro.R;

public final class ToastMessageBinding {
  private final LinearLayout rootView;

  public final TextView tvContent;

  public final TextView tvTitle;

  private ToastMessageBinding(LinearLayout rootView, TextView tvContent,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToastMessageBinding inflate(LayoutInflater inflater) {
    // Passing a null parent and false means the attach branch in the other overload never runs for
    // this call.
    return inflate(inflater, null, false);
  }

  public static ToastMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToastMessageBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when tv_content exists. If both views are missing, the error names
      // tv_content, not tv_title.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both text views are non-null here, and the final fields keep these references for the
      // binding's lifetime.
      return new ToastMessageBinding((LinearLayout) rootView, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
